/*
 * Password-change body that sends the current userPwd together with newUserPwd, both as strings
 * set by the caller.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 修改登录密码
 */
public class UpdateloginpwdRequest extends BaseBody {
    private String userPwd;
    private String newUserPwd;

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setNewUserPwd(String newUserPwd) {
        this.newUserPwd = newUserPwd;
    }
}
