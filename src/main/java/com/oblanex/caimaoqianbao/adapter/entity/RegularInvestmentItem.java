/*
 * One row of a held fixed-term investment. Every field, amounts and times included, is a String,
 * so any arithmetic or date handling must parse the values first.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

/**
 * 持有的定期投资 一条
 */
public class RegularInvestmentItem {
    /**
     * Same name as the only field of GetInvestInfoRegularDetailRequest, so a row can be passed to
     * the detail query.
     */
    public String investId;
    public String productName;
    public String investMoney;
    public String incomeTotal;
    public String investTime;
    public String investLastTime;

    public String getInvestId() {
        return investId;
    }

    public String getProductName() {
        return productName;
    }

    public String getInvestMoney() {
        return investMoney;
    }

    public String getIncomeTotal() {
        return incomeTotal;
    }

    public String getInvestTime() {
        return investTime;
    }

    public String getInvestLastTime() {
        return investLastTime;
    }
}
