/*
 * Carries the detail of a single product. The response wraps one non-static Data object holding
 * the name, id, base rate, added rate and the reason for the added rate, plus the remaining
 * amount, buy and investor counts, an income figure and a day count. Every value except
 * numberOfDays is a string, returned exactly as stored.
 */
package com.oblanex.caimaoqianbao.network.rep;

/**
 * 产品详情
 */
public class GetProductDetailResponse extends Response {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class, so it can only be created through an existing
     * GetProductDetailResponse instance.
     */
    public class Data {
        private String productName;
        private String moneyRemain;
        /**
         * addRate and productRate are separate strings, and this class neither parses nor combines
         * them.
         */
        private String addRate;
        private String buyCount;
        private String addRateReason;
        private String investUserCount;
        private String productId;
        private String incomeWan;
        private String productRate;
        /**
         * numberOfDays is the only int field, so it reads 0 when never set, whereas the string
         * fields read null. Code using it cannot tell an unset value from a real 0.
         */
        private int numberOfDays;

        public int getNumberOfDays() {
            return numberOfDays;
        }

        public void setNumberOfDays(int numberOfDays) {
            this.numberOfDays = numberOfDays;
        }

        public String getProductRate() {
            return productRate;
        }

        public void setProductRate(String productRate) {
            this.productRate = productRate;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getIncomeWan() {
            return incomeWan;
        }

        public void setIncomeWan(String incomeWan) {
            this.incomeWan = incomeWan;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getMoneyRemain() {
            return moneyRemain;
        }

        public void setMoneyRemain(String moneyRemain) {
            this.moneyRemain = moneyRemain;
        }

        public String getAddRateReason() {
            return addRateReason;
        }

        public void setAddRateReason(String addRateReason) {
            this.addRateReason = addRateReason;
        }

        public String getAddRate() {
            return addRate;
        }

        public void setAddRate(String addRate) {
            this.addRate = addRate;
        }

        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public String getInvestUserCount() {
            return investUserCount;
        }

        public void setInvestUserCount(String investUserCount) {
            this.investUserCount = investUserCount;
        }
    }
}
