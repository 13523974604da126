/*
 * Asks for a verification code to be sent to phoneNo. type is an int and stays 0 unless it is set.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 发送短信验证码 type 1注册 2忘记密码 3提现 4绑卡
 */
public class SendSMSRequest extends BaseBody {
    private String phoneNo;
    private int type;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
