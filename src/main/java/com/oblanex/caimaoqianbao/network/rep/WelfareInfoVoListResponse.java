/*
 * Paged list of red packets or rate coupons. currentPage and lastPage are public for direct reads,
 * and the items come through getWelfareInfoVoList.
 */
package com.oblanex.caimaoqianbao.network.rep;

import com.oblanex.caimaoqianbao.adapter.entity.WelfareInfoVo;

import java.util.List;

/**
 * 红包 加息券列表
 */
public class WelfareInfoVoListResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int currentPage;
        public boolean lastPage;
        private List<WelfareInfoVo> welfareInfoVoList;

        public List<WelfareInfoVo> getWelfareInfoVoList() {
            return welfareInfoVoList;
        }
    }
}
