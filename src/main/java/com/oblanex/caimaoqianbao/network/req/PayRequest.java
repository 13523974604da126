/*
 * Confirmation body carrying the ids returned by PayResponse plus the SMS code, and it inherits
 * amount from PaymentRequest. Each setter here has a getter of the same name in PayResponse.Data,
 * so all values except smsCode can be copied across directly.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 确认支付 短信校验
 */
public class PayRequest extends PaymentRequest {
    private String memberUserId;
    private String outOrderId;
    private String paymentId;
    private String smsCode;
    private String tradeNo;

    public void setMemberUserId(String memberUserId) {
        this.memberUserId = memberUserId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
