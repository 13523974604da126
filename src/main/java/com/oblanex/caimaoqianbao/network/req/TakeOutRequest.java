/*
 * Withdrawal body naming the target accountNo, the SMS code and the amount as a string. It extends
 * BaseBody directly, not PaymentRequest.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 提现 amount 单位分
 */
public class TakeOutRequest extends BaseBody {
    private String accountNo;
    private String smsCode;
    private String amount;

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
