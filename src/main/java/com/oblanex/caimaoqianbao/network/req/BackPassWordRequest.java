/*
 * Carries the request body for resetting a password with a mobile number, a verification code and
 * a new password, built on BaseBody. Each field is a plain String that stays null until its setter
 * is called.
 */
package com.oblanex.caimaoqianbao.network.req;

public class BackPassWordRequest extends BaseBody {
    private String mobile;
    private String verificationCode;
    /**
     * Stored exactly as the caller passes it, with no hashing or length check in this class.
     */
    private String newUserPwd;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getNewUserPwd() {
        return newUserPwd;
    }

    public void setNewUserPwd(String newUserPwd) {
        this.newUserPwd = newUserPwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
