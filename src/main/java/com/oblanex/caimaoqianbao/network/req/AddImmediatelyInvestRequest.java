/*
 * Carries the request body for joining an investment product, built on BaseBody. The caller fills
 * the ids and amount through setters. Only repeatType has a default, and every other field stays
 * null until it is set.
 */
package com.oblanex.caimaoqianbao.network.req;

/**
 * Description:投资 立即加入请求
 * <p>
 * 收益券Id   rateCouponId
 * 投资金额  investMoney
 * 产品Id  productId
 * 红包Id   redEnvelopeId
 * 是否产生新的友情复投 是(Y)   否（N）  repeatType
 */
public class AddImmediatelyInvestRequest extends BaseBody {

    /**
     * Ids and the amount are Strings, so no numeric format or range is enforced here.
     */
    private String productId;

    private String rateCouponId;

    private String redEnvelopeId;

    private String investMoney;

    /**
     * Starts as "N", so a request that never calls setRepeatType still sends the "no" choice that
     * the class comment describes.
     */
    private String repeatType = "N";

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
