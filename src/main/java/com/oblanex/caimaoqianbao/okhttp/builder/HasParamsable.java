/*
 * Contract for request builders that accept either a whole parameter map or single key/value
 * pairs, and return the builder so calls can be chained.
 */
package com.oblanex.caimaoqianbao.okhttp.builder;

import java.util.Map;

public interface HasParamsable {
    public abstract OkHttpRequestBuilder params(Map<String, String> params);

    public abstract OkHttpRequestBuilder addParams(String key, String val);
}
