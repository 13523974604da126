/*
 * Pre-payment reply holding the ids for the confirm step. memberUserId, outOrderId, paymentId and
 * tradeNo match the same-named setters of PayRequest one for one, so they can be copied straight
 * across before smsCode is added.
 */
package com.oblanex.caimaoqianbao.network.rep;

/**
 * 预支付 amount 单位分
 */
public class PayResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String amount;
        private String memberUserId;
        private String outOrderId;
        private String paymentId;
        private String tradeNo;

        public String getAmount() {
            return amount;
        }

        public String getMemberUserId() {
            return memberUserId;
        }

        public String getOutOrderId() {
            return outOrderId;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public String getTradeNo() {
            return tradeNo;
        }
    }
}
