/*
 * Holds three strings named as a matched amount, a borrow order number and an agreement URL, with
 * public fields and plain accessors that do no checks.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

public class InvestBorrowresult {
    public String matchMoney;
    public String borrowOrderNo;
    public String agreementUrl;

    public String getMatchMoney() {
        return matchMoney;
    }

    public void setMatchMoney(String matchMoney) {
        this.matchMoney = matchMoney;
    }

    public String getBorrowOrderNo() {
        return borrowOrderNo;
    }

    public void setBorrowOrderNo(String borrowOrderNo) {
        this.borrowOrderNo = borrowOrderNo;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }
}
