/*
 * Request body holding only productId. GetProductDetailRequest reuses it without adding any
 * fields.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * 查询账户余额 银行卡 产品信息
 */
public class AtOnceInvestmentRequest extends BaseBody {
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
