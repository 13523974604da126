/*
 * Models one page of borrow orders. The response holds a Data object, which carries the page
 * number, a last-page flag, two average borrow amounts and a list of BorrowOrderRegularResult
 * rows. Data is a non-static inner class and BorrowOrderRegularResult is nested inside it, so each
 * row instance is tied to a Data instance, which in turn is tied to a response instance. The page
 * number and the money values are strings, so the caller must parse them before any arithmetic.
 */
package com.oblanex.caimaoqianbao.network.rep;

import java.util.List;

/**
 * 获取借款列表
 */
public class GetBorrowOrderRegularDetailResponse extends Response{
    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because the class is not static, creating a Data outside the response needs an existing
     * response object, as in response.new Data().
     */
    public class Data{
        private String  currentPage;
        private    List<BorrowOrderRegularResult> borrowOrderRegularResult;
        private String avgUserBorrowMoney;
        private String avgPenBorrowMoney;
        /**
         * lastPage is public while the other fields are private, so it can be set without
         * setLastPage. Until something assigns it, the flag reads false, so an unset flag reads as
         * not the last page.
         */
        public boolean lastPage;

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public List<BorrowOrderRegularResult> getBorrowOrderRegularResult() {
            return borrowOrderRegularResult;
        }

        public void setBorrowOrderRegularResult(List<BorrowOrderRegularResult> borrowOrderRegularResult) {
            this.borrowOrderRegularResult = borrowOrderRegularResult;
        }

        public String getAvgUserBorrowMoney() {
            return avgUserBorrowMoney;
        }

        public void setAvgUserBorrowMoney(String avgUserBorrowMoney) {
            this.avgUserBorrowMoney = avgUserBorrowMoney;
        }

        public String getAvgPenBorrowMoney() {
            return avgPenBorrowMoney;
        }

        public void setAvgPenBorrowMoney(String avgPenBorrowMoney) {
            this.avgPenBorrowMoney = avgPenBorrowMoney;
        }

        /**
         * Each row keeps its identifiers, reason, time length, amount and user id as unparsed
         * text. A row can only be built from an enclosing Data instance.
         */
        public class BorrowOrderRegularResult{
            private String borrowOrderId;
            private String borrowOrderNo;
            private String borrowReason;
            private String timeLength;
            private String borrowMoney;
            private String borrowUserId;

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

            public String getBorrowReason() {
                return borrowReason;
            }

            public void setBorrowReason(String borrowReason) {
                this.borrowReason = borrowReason;
            }

            public String getTimeLength() {
                return timeLength;
            }

            public void setTimeLength(String timeLength) {
                this.timeLength = timeLength;
            }

            public String getBorrowMoney() {
                return borrowMoney;
            }

            public void setBorrowMoney(String borrowMoney) {
                this.borrowMoney = borrowMoney;
            }

            public String getBorrowUserId() {
                return borrowUserId;
            }

            public void setBorrowUserId(String borrowUserId) {
                this.borrowUserId = borrowUserId;
            }
        }

    }
}
