/*
 * Carries the data section returned for an immediate investment. It holds one DataBean with the
 * invested amount, the product name and the red-envelope amount, all kept as strings and read or
 * written through plain getters and setters.
 */
package com.oblanex.caimaoqianbao.network.rep;

/**
 * 立即投资返回结果
 */
public class AddImmediatelyInvestResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Money values are text, so a caller that computes with them must parse them first, and a
         * field that is never set stays null.
         */
        private String investMoney;
        private String productName;
        private String redEnvelopeMoney;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getInvestMoney() {
            return investMoney;
        }

        public void setInvestMoney(String investMoney) {
            this.investMoney = investMoney;
        }

        public String getRedEnvelopeMoney() {
            return redEnvelopeMoney;
        }

        public void setRedEnvelopeMoney(String redEnvelopeMoney) {
            this.redEnvelopeMoney = redEnvelopeMoney;
        }
    }
}
