/*
 * Card-binding body with the holder's name, the card number, the ID number, the card's phone
 * number and the SMS code.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 绑定银行卡
 */
public class TiedCardRequest extends BaseBody {
    private String userName;
    private String banchCardNo;
    private String idCardNo;
    private String phoneNo;
    /**
     * Spelled smscode here, while PayRequest and TakeOutRequest use smsCode, so this body's field
     * name differs from theirs.
     */
    private String smscode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBanchCardNo(String banchCardNo) {
        this.banchCardNo = banchCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
