/*
 * Reply carrying the per-bank limit list in data, wrapped in the shared code and userMessage
 * envelope.
 */
package com.oblanex.caimaoqianbao.network.rep;

import com.oblanex.caimaoqianbao.adapter.entity.Bank;

import java.util.List;

/**
 * 银行卡限额
 */
public class GetBanchQuotaListResponse extends Response {
    private List<Bank> data;

    public List<Bank> getData() {
        return data;
    }
}
