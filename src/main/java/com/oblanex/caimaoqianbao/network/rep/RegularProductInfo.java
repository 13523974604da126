/*
 * Describes one regular product with public fields and matching accessors. Unlike the product data
 * in other responses, the start amount, time length and buy count are ints and both rates are
 * floats, so unset numbers read 0 rather than null.
 */
package com.oblanex.caimaoqianbao.network.rep;

public class RegularProductInfo {
    public String productId;
    public String productName;
    public int investStartMoney;
    /**
     * productRate and addRate are floats, so a rate such as 6.8 is kept as the nearest float
     * value. Widening it to double shows the gap: 6.8f becomes 6.800000190734863.
     */
    public float productRate;
    public int timeLength;
    public String addRateReason;
    public float addRate;
    public int buyCount;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getInvestStartMoney() {
        return investStartMoney;
    }

    public void setInvestStartMoney(int investStartMoney) {
        this.investStartMoney = investStartMoney;
    }

    public float getProductRate() {
        return productRate;
    }

    public void setProductRate(float productRate) {
        this.productRate = productRate;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String getAddRateReason() {
        return addRateReason;
    }

    public void setAddRateReason(String addRateReason) {
        this.addRateReason = addRateReason;
    }

    public float getAddRate() {
        return addRate;
    }

    public void setAddRate(float addRate) {
        this.addRate = addRate;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }
}
