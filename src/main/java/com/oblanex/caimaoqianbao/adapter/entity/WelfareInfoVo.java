/*
 * Holds one welfare entry as public fields with plain getters and setters. The amount is the only
 * float, and every other value, including the rate day, is a string. Nothing here checks or
 * converts values, so the state and type codes stay raw text.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

public class WelfareInfoVo {
    public String rateDay;

    public String getRateDay() {
        return rateDay;
    }

    public void setRateDay(String rateDay) {
        this.rateDay = rateDay;
    }


    public String getWelfareInfoId() {
        return welfareInfoId;
    }

    public void setWelfareInfoId(String welfareInfoId) {
        this.welfareInfoId = welfareInfoId;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    /**
     * A float cannot hold every decimal amount exactly, so a value such as 0.1 is stored as the
     * nearest float.
     */
    public float getWelfareAmount() {
        return welfareAmount;
    }

    public void setWelfareAmount(float welfareAmount) {
        this.welfareAmount = welfareAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProdctId() {
        return prodctId;
    }

    public void setProdctId(String prodctId) {
        this.prodctId = prodctId;
    }

    public String getWelfareType() {
        return welfareType;
    }

    public void setWelfareType(String welfareType) {
        this.welfareType = welfareType;
    }

    public String welfareInfoId;
    public String welfareName;
    public float welfareAmount;
    public String endTime;
    public String useDesc;
    public String state;
    public  String welfareType;

    public String prodctId;

}
