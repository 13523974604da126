/*
 * Carries the request body for a product-detail query, built on BaseBody. It has the same five
 * String fields as AddImmediatelyInvestRequest, but none of them has a default value.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * Description:理财产品详情请求
 * <p>
 * productId 产品ID
 * investMoney 加入金额（元）
 */
public class DetailsRequest extends BaseBody {

    private String productId;
    /**
     * The coupon and red-envelope ids are not listed in the class comment; they stay null unless
     * set.
     */
    private String rateCouponId;
    private String redEnvelopeId;
    private String investMoney;
    /**
     * There is no "N" default here, unlike AddImmediatelyInvestRequest, so this field is null
     * unless setRepeatType is called.
     */
    private String repeatType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRateCouponId() {
        return rateCouponId;
    }

    public void setRateCouponId(String rateCouponId) {
        this.rateCouponId = rateCouponId;
    }

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public String getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }
}
