/*
 * Paged reply of a product's lending records. The caller reads data.lastPage to decide whether to
 * ask for another page, and each InvestList entry gives a lender name, a time and an amount.
 */
package com.oblanex.caimaoqianbao.network.rep;

import java.util.List;

/**
 * 产品出借记录 分页
 */
public class GetProductInvestRecordResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean lastPage;
        private List<InvestList> investList;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<InvestList> getInvestList() {
            return investList;
        }

        /**
         * All three values are strings, so amounts must be parsed before they are summed or
         * compared.
         */
        public static class InvestList {
            private String investName;
            private String investTime;
            private String investMoney;

            public String getInvestName() {
                return investName;
            }

            public String getInvestTime() {
                return investTime;
            }

            public String getInvestMoney() {
                return investMoney;
            }
        }
    }
}
