/*
 * Product-list reply. Its data holds a single regularProduct together with a regularProductList,
 * both of type RegularProductInfo.
 */
package com.oblanex.caimaoqianbao.network.rep;

import java.util.List;

/**
 * 产品列表
 */
public class GetProductInfoResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Either part stays null when the reply leaves it out.
     */
    public static class Data {
        private RegularProductInfo regularProduct;
        private List<RegularProductInfo> regularProductList;

        public RegularProductInfo getRegularProduct() {
            return regularProduct;
        }

        public List<RegularProductInfo> getRegularProductList() {
            return regularProductList;
        }
    }
}
