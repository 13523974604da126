/*
 * Paged welfare query. currentPage is an int that defaults to 0, and welfareType is a string code;
 * the matching-welfare request builds on this class.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 我的福利 welfareType 1红包 2加息券
 */
public class GetRedEvelopeListRequest extends BaseBody {
    private int currentPage;
    private String welfareType;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setWelfareType(String welfareType) {
        this.welfareType = welfareType;
    }
}
