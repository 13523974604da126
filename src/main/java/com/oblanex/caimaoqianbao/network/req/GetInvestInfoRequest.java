/*
 * Fund-record page query. orderType is a string code and currentPage is an int, so the page stays
 * 0 unless it is set.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 资金记录 orderType 0全部 1充值 2提现 3投资
 */
public class GetInvestInfoRequest extends BaseBody {
    private String orderType;
    private int currentPage;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
