/*
 * Parent of every request body. getKeys returns SecretUtil.SIGN_KEY for signing the request.
 */
package com.oblanex.caimaoqianbao.network.req;

import com.oblanex.caimaoqianbao.utils.SecretUtil;

/**
 * 请求参数的基类 字段即请求的json
 */
public class BaseBody {

    /**
     * 签名用的key 是方法不是字段 所以不会被Gson写进请求
     */
    public String getKeys() {
        return SecretUtil.SIGN_KEY;
    }
}
