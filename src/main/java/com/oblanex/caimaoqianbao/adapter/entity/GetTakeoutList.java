/*
 * Holds one withdrawal record as nine public string fields with matching accessors, and
 * PresentRecord wraps it as the content of a section list entry. Every value stays text, including
 * the amount, times and status. Any formatting, parsing or status check happens wherever the
 * record is displayed.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

public class GetTakeoutList {
    /**
     * Kept as text, with no numeric check or rounding, so it shows exactly as it was set.
     */
    public String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBanchName() {
        return banchName;
    }

    public void setBanchName(String banchName) {
        this.banchName = banchName;
    }

    public String getBanchCardNo() {
        return banchCardNo;
    }

    public void setBanchCardNo(String banchCardNo) {
        this.banchCardNo = banchCardNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getTakeoutTime() {
        return takeoutTime;
    }

    public void setTakeoutTime(String takeoutTime) {
        this.takeoutTime = takeoutTime;
    }

    public String getBanchDoTime() {
        return banchDoTime;
    }

    public void setBanchDoTime(String banchDoTime) {
        this.banchDoTime = banchDoTime;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTranNo() {
        return tranNo;
    }

    public void setTranNo(String tranNo) {
        this.tranNo = tranNo;
    }

    public String banchName;
    public String banchCardNo;
    public String accountName;
    public String takeoutTime;
    public String banchDoTime; //流程处理中
    public String successTime; //提现成功
    /**
     * Stored as a raw string. This class defines no allowed status values.
     */
    public String status;
    public String tranNo;

}
