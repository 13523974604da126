/*
 * Registration body. It inherits mobile, userPassword and pushId from LoginRequest and adds the
 * SMS msgCode, a nickName and a registerChannel.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 注册
 */
public class RegisterRequest extends LoginRequest {
    private String msgCode;
    private String nickName;
    private String registerChannel;

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegisterChannel(String registerChannel) {
        this.registerChannel = registerChannel;
    }
}
