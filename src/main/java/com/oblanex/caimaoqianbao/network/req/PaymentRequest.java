/*
 * Body holding only amount, as a string. PayRequest builds on it.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 预支付 amount 单位分
 */
public class PaymentRequest extends BaseBody {
    private String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
