/*
 * Holds the detail record for one borrow. The response wraps a single non-static Data object whose
 * eighteen string fields cover the borrower's personal details, the loan amount, rate and times,
 * income and work details, and the order id and number. No field is converted or checked: every
 * getter returns the stored text, or null if it was never set.
 */
package com.oblanex.caimaoqianbao.network.rep;

public class GetBorrowRegularDetailReponse extends Response {
    private  Data data;
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because Data is an inner class, any instance needs an enclosing
     * GetBorrowRegularDetailReponse, so it cannot be constructed on its own.
     */
    public class Data{

        /**
         * Even numeric-looking values such as age, rate and the amounts are strings, so a value
         * like "12.5" stays text and must be parsed by the caller before it is used in sums or
         * comparisons.
         */
        private String sex;
        /**
         * isLendTime is a String, not a boolean, despite the is prefix. Its accessor is
         * getIsLendTime, and the stored text is returned unchanged.
         */
        private String isLendTime;
        private String rate;
        private String borrowTime;
        private String lendTime;
        private String borrowName;
        private String age;
        /**
         * cardNo, like every field here, is kept exactly as received, and this class does no
         * masking or formatting.
         */
        private String cardNo;
        private String borrowMoney;
        private String borrowReason;
        private String overDese;
        private String loanBalance;
        private String workAddr;
        private String posttion;
        private String incomeMonth;
        private String companyNature;
        /**
         * The same two fields, borrowOrderId and borrowOrderNo, also appear in each row of
         * GetBorrowOrderRegularDetailResponse, and both are held as separate strings.
         */
        private String borrowOrderId;
        private String borrowOrderNo;
        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsLendTime() {
            return isLendTime;
        }

        public void setIsLendTime(String isLendTime) {
            this.isLendTime = isLendTime;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getBorrowTime() {
            return borrowTime;
        }

        public void setBorrowTime(String borrowTime) {
            this.borrowTime = borrowTime;
        }

        public String getLendTime() {
            return lendTime;
        }

        public void setLendTime(String lendTime) {
            this.lendTime = lendTime;
        }

        public String getBorrowName() {
            return borrowName;
        }

        public void setBorrowName(String borrowName) {
            this.borrowName = borrowName;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getBorrowMoney() {
            return borrowMoney;
        }

        public void setBorrowMoney(String borrowMoney) {
            this.borrowMoney = borrowMoney;
        }

        public String getBorrowReason() {
            return borrowReason;
        }

        public void setBorrowReason(String borrowReason) {
            this.borrowReason = borrowReason;
        }

        public String getOverDese() {
            return overDese;
        }

        public void setOverDese(String overDese) {
            this.overDese = overDese;
        }

        public String getLoanBalance() {
            return loanBalance;
        }

        public void setLoanBalance(String loanBalance) {
            this.loanBalance = loanBalance;
        }

        public String getWorkAddr() {
            return workAddr;
        }

        public void setWorkAddr(String workAddr) {
            this.workAddr = workAddr;
        }

        public String getPosttion() {
            return posttion;
        }

        public void setPosttion(String posttion) {
            this.posttion = posttion;
        }

        public String getIncomeMonth() {
            return incomeMonth;
        }

        public void setIncomeMonth(String incomeMonth) {
            this.incomeMonth = incomeMonth;
        }

        public String getCompanyNature() {
            return companyNature;
        }

        public void setCompanyNature(String companyNature) {
            this.companyNature = companyNature;
        }

        public String getBorrowOrderId() {
            return borrowOrderId;
        }

        public void setBorrowOrderId(String borrowOrderId) {
            this.borrowOrderId = borrowOrderId;
        }

        public String getBorrowOrderNo() {
            return borrowOrderNo;
        }

        public void setBorrowOrderNo(String borrowOrderNo) {
            this.borrowOrderNo = borrowOrderNo;
        }
    }
}
