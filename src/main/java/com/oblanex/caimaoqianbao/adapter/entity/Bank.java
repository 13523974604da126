/*
 * Plain holder for a picture URL, a name and two limit values. All are kept as strings, so no
 * number parsing or range check happens here. The fields are public, and the accessors just read
 * or write them.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

public class Bank {
public String picUrl;
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public String getBenLimit() {
        return benLimit;
    }

    public void setBenLimit(String benLimit) {
        this.benLimit = benLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getBanchName() {
        return banchName;
    }

    public void setBanchName(String banchName) {
        this.banchName = banchName;
    }

    public String banchName;

public String benLimit;
    public String dayLimit;

}
