/*
 * Models one page of an investment detail. The response holds a Data object that carries the page
 * number, a last-page flag, one UserRegularInvestDetailResult summary and a list of
 * InvestBorrowresult entries. Every field is public and several values use numeric types, so
 * direct field access and the accessors share the same storage.
 */
package com.oblanex.caimaoqianbao.network.rep;

import com.oblanex.caimaoqianbao.adapter.entity.InvestBorrowresult;

import java.util.List;

/**
 * 投资详情
 */
public class GetInvestInfoRegularDetailResponse extends Response {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        /**
         * currentPage is an int here, so an unset page reads as 0, while lastPage reads false
         * until it is assigned.
         */
        public int currentPage;
        public boolean lastPage;
        /**
         * The summary is held alongside the list rather than inside it. A null summary, and an
         * empty or null list, are all possible, as nothing here fills in defaults.
         */
        public UserRegularInvestDetailResult userRegularInvestDetailResult;
        public List<InvestBorrowresult> investBorrowresultList;
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public UserRegularInvestDetailResult getUserRegularInvestDetailResult() {
            return userRegularInvestDetailResult;
        }

        public void setUserRegularInvestDetailResult(UserRegularInvestDetailResult userRegularInvestDetailResult) {
            this.userRegularInvestDetailResult = userRegularInvestDetailResult;
        }

        public List<InvestBorrowresult> getInvestBorrowresultList() {
            return investBorrowresultList;
        }

        public void setInvestBorrowresultList(List<InvestBorrowresult> investBorrowresultList) {
            this.investBorrowresultList = investBorrowresultList;
        }
    }

    /**
     * A member of the outer response, not of Data, yet Data refers to it. Both are non-static, so
     * each needs an outer instance.
     */
    public class UserRegularInvestDetailResult{
        public String productName;
        /**
         * timeLength and dateType are ints and actualRate is a float, so missing values read as 0
         * and 0.0f, while the money and date values stay strings.
         */
        public int timeLength;
        /**
         * Being a float, actualRate holds about seven significant digits, so a rate like 8.45 is
         * stored as the nearest float value, not as the exact decimal.
         */
        public float actualRate;
        /**
         * investTime, investLastTime, datedDate and intoAccountDate are kept as unparsed text, so
         * any date arithmetic needs the caller to parse them first.
         */
        public String investTime;
        public String investMoney;
        public String incomeTotal;
        public String investLastTime;
        public String datedDate;
        public String intoAccountDate;
        public int dateType;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public float getActualRate() {
            return actualRate;
        }

        public void setActualRate(float actualRate) {
            this.actualRate = actualRate;
        }

        public String getInvestTime() {
            return investTime;
        }

        public void setInvestTime(String investTime) {
            this.investTime = investTime;
        }

        public String getInvestMoney() {
            return investMoney;
        }

        public void setInvestMoney(String investMoney) {
            this.investMoney = investMoney;
        }

        public String getIncomeTotal() {
            return incomeTotal;
        }

        public void setIncomeTotal(String incomeTotal) {
            this.incomeTotal = incomeTotal;
        }

        public String getInvestLastTime() {
            return investLastTime;
        }

        public void setInvestLastTime(String investLastTime) {
            this.investLastTime = investLastTime;
        }

        public String getDatedDate() {
            return datedDate;
        }

        public void setDatedDate(String datedDate) {
            this.datedDate = datedDate;
        }

        public String getIntoAccountDate() {
            return intoAccountDate;
        }

        public void setIntoAccountDate(String intoAccountDate) {
            this.intoAccountDate = intoAccountDate;
        }

        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }
    }






}
