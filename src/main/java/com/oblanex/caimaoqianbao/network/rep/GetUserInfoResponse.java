/*
 * Account summary reply: the mobile number, income and balance totals, the bound bank card and the
 * holder's real name, all sent as strings.
 */
package com.oblanex.caimaoqianbao.network.rep;

/**
 * 用户信息
 */
public class GetUserInfoResponse extends Response {
    /**
     * Public and also reachable through getData.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String mobile;
        /**
         * yesterdayIncome, totalIncome, totalMoney, avalMoney and takeoutMoney have no getters, so
         * callers read them as public fields. Being strings, they need parsing before any
         * arithmetic.
         */
        public String yesterdayIncome;
        public String totalIncome;
        public String totalMoney;
        public String avalMoney;
        public String regularInvestTotal;
        public String takeoutMoney;
        public String bankCard;
        public String bankCardName;
        public String realName;
        public String bankCardMobile;
        public String regInvIncFut;
        public String regInvIncTotal;

        public String getMobile() {
            return mobile;
        }

        public String getRegularInvestTotal() {
            return regularInvestTotal;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBankCardName() {
            return bankCardName;
        }

        public String getRealName() {
            return realName;
        }

        public String getBankCardMobile() {
            return bankCardMobile;
        }

        public String getRegInvIncFut() {
            return regInvIncFut;
        }

        public String getRegInvIncTotal() {
            return regInvIncTotal;
        }
    }
}
