/*
 * Carries a balance view. The response holds one DataBean with the usable money as a string, a
 * ProductInfoBean describing one product, and a list of BanchQuotaResultBean entries. All nested
 * classes are static, so each can be created on its own without an enclosing instance.
 * BanchQuotaResultBean has the same five string fields as GetUserBanchCardInfoResponse.DataBean,
 * but the two are separate types, so one cannot be assigned to the other without copying.
 */
package com.oblanex.caimaoqianbao.network.rep;

import java.util.List;

/**
 * 个人余额
 */
public class GetreMainingResponse extends Response {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * productInfo is a single object, not a list, so this response describes at most one
         * product.
         */
        private ProductInfoBean productInfo;
        /**
         * useMoney is text, so a caller checking whether it covers an amount must parse it, since
         * string order differs from numeric order.
         */
        private String useMoney;
        /**
         * The list is null when unset, and this class gives code that iterates it no empty-list
         * default.
         */
        private List<BanchQuotaResultBean> banchQuotaResult;

        public String getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(String useMoney) {
            this.useMoney = useMoney;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(ProductInfoBean productInfo) {
            this.productInfo = productInfo;
        }

        public List<BanchQuotaResultBean> getBanchQuotaResult() {
            return banchQuotaResult;
        }

        public void setBanchQuotaResult(List<BanchQuotaResultBean> banchQuotaResult) {
            this.banchQuotaResult = banchQuotaResult;
        }

        /**
         * ProductInfoBean mixes types: timeLength, buyCount and numberOfDays are ints that read 0
         * when unset, while the rates, amounts and ids are strings that read null.
         */
        public static class ProductInfoBean {

            private String addRate;
            private int timeLength;
            /**
             * investStartMoney is a String here but an int in RegularProductInfo.
             */
            private String investStartMoney;
            private String productRate;
            private String productId;
            private String productName;
            private String addRateReason;
            /**
             * The same values are typed differently across responses. Here buyCount is an int,
             * while GetProductDetailResponse keeps buyCount as a String and RegularProductInfo
             * keeps productRate and addRate as floats, so values cannot be copied between them
             * without conversion.
             */
            private int buyCount;
            private String moneyRemain;
            private int numberOfDays;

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

            public String getInvestStartMoney() {
                return investStartMoney;
            }

            public void setInvestStartMoney(String investStartMoney) {
                this.investStartMoney = investStartMoney;
            }

            public String getProductRate() {
                return productRate;
            }

            public void setProductRate(String productRate) {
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

            public String getAddRate() {
                return addRate;
            }

            public void setAddRate(String addRate) {
                this.addRate = addRate;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public String getMoneyRemain() {
                return moneyRemain;
            }

            public void setMoneyRemain(String moneyRemain) {
                this.moneyRemain = moneyRemain;
            }

            public int getNumberOfDays() {
                return numberOfDays;
            }

            public void setNumberOfDays(int numberOfDays) {
                this.numberOfDays = numberOfDays;
            }
        }

        public static class BanchQuotaResultBean {

            private String banchName;
            private String dayLimit;
            private String picUrl;
            private String benLimit;
            private String banchCardNo;

            public String getBanchName() {
                return banchName;
            }

            public void setBanchName(String banchName) {
                this.banchName = banchName;
            }

            public String getDayLimit() {
                return dayLimit;
            }

            public void setDayLimit(String dayLimit) {
                this.dayLimit = dayLimit;
            }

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

            public String getBanchCardNo() {
                return banchCardNo;
            }

            public void setBanchCardNo(String banchCardNo) {
                this.banchCardNo = banchCardNo;
            }
        }
    }
}
