/*
 * Paged reply of fund records. Its rows are Investmentrecordstem items, and lastPage tells the
 * caller when to stop loading more pages.
 */
package com.oblanex.caimaoqianbao.network.rep;

import com.oblanex.caimaoqianbao.adapter.entity.Investmentrecordstem;

import java.util.List;

/**
 * 资金记录 分页
 */
public class GetRegularInvestEndInfoResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * currentPage and lastPage are public and can be read directly. list is private and can
         * only be reached through getList.
         */
        public int currentPage;
        public boolean lastPage;
        private List<Investmentrecordstem> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<Investmentrecordstem> getList() {
            return list;
        }
    }
}
