/*
 * Identifies one loan detail by both broOrderId and productId. A field whose setter is never
 * called stays null.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 借款详情
 */
public class GetBorrowRegularDetailRequest extends BaseBody {
    private String broOrderId;
    private String productId;

    public void setBroOrderId(String broOrderId) {
        this.broOrderId = broOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
