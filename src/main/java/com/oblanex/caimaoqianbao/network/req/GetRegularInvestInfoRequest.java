/*
 * Paged query of the user's fixed-term investments, selected by a string type. currentPage
 * defaults to 0 when it is not set.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 我的定期 type 1在投 2已到期
 */
public class GetRegularInvestInfoRequest extends BaseBody {
    private String type;
    private int currentPage;

    public void setType(String type) {
        this.type = type;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
