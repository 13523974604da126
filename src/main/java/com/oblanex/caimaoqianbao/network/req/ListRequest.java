/*
 * Paging body plus productId, for lists tied to one product. The page fields come from
 * GetActivityRequest.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 产品的分页列表 借款 出借记录
 */
public class ListRequest extends GetActivityRequest {
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
