/*
 * Reply to both login and registration. Its data carries the session userToken, the mobile number
 * and a shareFlag, all as strings.
 */
package com.oblanex.caimaoqianbao.network.rep;

/**
 * 登录 注册
 */
public class LoginResponse extends Response {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String userToken;
        public String mobile;
        public String shareFlag;

        public String getShareFlag() {
            return shareFlag;
        }
    }
}
