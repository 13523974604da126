/*
 * Models the server reply for a single withdrawal record, holding it in a nested Data object under
 * the shared Response base. Every value, including the amount, the times and the status, stays a
 * raw String, and no field is parsed, checked or interpreted here.
 */
package com.oblanex.caimaoqianbao.network.rep;

/**
 * Description:提现状态
 */
public class TakeOutResponse extends Response {
    /**
     * Holds the record's payload; it stays null until setData is called or the reply is mapped
     * onto it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class, not a static one, so building it directly in Java needs an enclosing
     * TakeOutResponse instance (outer.new Data()).
     */
    public class Data {
        /**
         * Kept as text exactly as received; callers must parse it themselves before doing any
         * arithmetic.
         */
        private String amount;
        private String banchName;
        private String banchCardNo;
        private String accountName;
        private String takeoutTime;
        private String banchDoTime;
        private String successTime;
        /**
         * The status value is passed through unchanged, and nothing in this class maps it to
         * meanings.
         */
        private String status;
        private String tranNo;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBanchName() {
            return banchName;
        }

        public void setBanchName(String banchName) {
            this.banchName = banchName;
        }

        public String getBanchCardNo() {
            return banchCardNo;
        }

        public void setBanchCardNo(String banchCardNo) {
            this.banchCardNo = banchCardNo;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getTakeoutTime() {
            return takeoutTime;
        }

        public void setTakeoutTime(String takeoutTime) {
            this.takeoutTime = takeoutTime;
        }

        public String getBanchDoTime() {
            return banchDoTime;
        }

        public void setBanchDoTime(String banchDoTime) {
            this.banchDoTime = banchDoTime;
        }

        public String getSuccessTime() {
            return successTime;
        }

        public void setSuccessTime(String successTime) {
            this.successTime = successTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTranNo() {
            return tranNo;
        }

        public void setTranNo(String tranNo) {
            this.tranNo = tranNo;
        }
    }
}
