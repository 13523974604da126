/*
 * Adds money and productId to the welfare-list body, so it also carries currentPage and
 * welfareType from its parent class.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 本次投资可用的福利
 */
public class GetMatchingWelfareInfoListRequest extends GetRedEvelopeListRequest {
    private String money;
    private String productId;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
