/*
 * Paging body that carries currentPage and pageSize as strings. ListRequest extends it and adds a
 * productId.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 分页请求
 */
public class GetActivityRequest extends BaseBody {
    private String currentPage;
    private String pageSize;

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
