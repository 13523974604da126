/*
 * Paged reply of fixed-term investments still held by the user. The rows arrive as
 * RegularInvestmentItem entries, and lastPage marks the final page.
 */
package com.oblanex.caimaoqianbao.network.rep;

import com.oblanex.caimaoqianbao.adapter.entity.RegularInvestmentItem;

import java.util.List;

/**
 * 持有中的定期投资 分页
 */
public class GetRegularInvestInfoResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean lastPage;
        /**
         * The rows sit under this name rather than under list, unlike the fund-record reply.
         */
        private List<RegularInvestmentItem> userRegularInvestResult;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<RegularInvestmentItem> getUserRegularInvestResult() {
            return userRegularInvestResult;
        }
    }
}
