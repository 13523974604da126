/*
 * Withdrawal-screen reply with the bound card number, picUrl, banchName, benLimit, dayLimit,
 * times, amount and usermobile.
 */
package com.oblanex.caimaoqianbao.network.rep;

/**
 * 提现银行卡信息与到账时间
 */
public class TakeoutBankCardReponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every value is a String. Limits and amount must therefore be parsed before they are compared
     * with an amount the user enters.
     */
    public static class Data {
        private String bankCardNo;
        private String picUrl;
        private String banchName;
        private String benLimit;
        private String dayLimit;
        private String times;
        private String amount;
        private String usermobile;

        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getBanchName() {
            return banchName;
        }

        public String getBenLimit() {
            return benLimit;
        }

        public String getDayLimit() {
            return dayLimit;
        }

        public String getTimes() {
            return times;
        }

        public String getAmount() {
            return amount;
        }

        public String getUsermobile() {
            return usermobile;
        }
    }
}
