/*
 * One fund-record row as read from the paged list. Its fields are public and have matching
 * getters, and money is a double while the other fields are strings.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

/**
 * 资金记录 一条
 */
public class Investmentrecordstem {
    public String viewTime;
    public double money;
    public String type;
    public String state;

    public String getViewTime() {
        return viewTime;
    }

    public double getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }
}
