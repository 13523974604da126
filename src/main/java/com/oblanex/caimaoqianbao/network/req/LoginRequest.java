/*
 * Login body with mobile, userPassword and pushId. RegisterRequest extends it, so registration
 * sends these same three fields plus its own.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 登录
 */
public class LoginRequest extends BaseBody {
    private String mobile;
    private String userPassword;
    private String pushId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
