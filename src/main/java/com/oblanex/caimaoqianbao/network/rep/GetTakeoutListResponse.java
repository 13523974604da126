/*
 * Withdrawal records grouped by month. data.yearMonthMap is a List, not a Map, and each entry
 * pairs a month label with the GetTakeoutList rows for that month.
 */
package com.oblanex.caimaoqianbao.network.rep;

import com.oblanex.caimaoqianbao.adapter.entity.GetTakeoutList;

import java.util.List;

/**
 * 提现记录 按月分组
 */
public class GetTakeoutListResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<YearMonthMap> yearMonthMap;

        public List<YearMonthMap> getYearMonthMap() {
            return yearMonthMap;
        }
    }

    /**
     * Nested in the response itself, not inside Data, so it is referred to as
     * GetTakeoutListResponse.YearMonthMap.
     */
    public static class YearMonthMap {
        private String month;
        private List<GetTakeoutList> array;

        public String getMonth() {
            return month;
        }

        public List<GetTakeoutList> getArray() {
            return array;
        }
    }
}
