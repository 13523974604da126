/*
 * Body carrying a single investId, the same id held by RegularInvestmentItem rows.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 定期投资详情
 */
public class GetInvestInfoRegularDetailRequest extends BaseBody {
    private String investId;

    public void setInvestId(String investId) {
        this.investId = investId;
    }
}
