package com.oblanex.caimaoqianbao.network.req;

/**
 * 产品详情 只有productId 同AtOnceInvestmentRequest
 */
public class GetProductDetailRequest extends AtOnceInvestmentRequest {
}
