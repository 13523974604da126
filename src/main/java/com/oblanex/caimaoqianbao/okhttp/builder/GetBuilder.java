/*
 * Builds a GET RequestCall with no body and no string content, passing url, tag, params, headers
 * and id on to OtherRequest.
 */
package com.oblanex.caimaoqianbao.okhttp.builder;

import com.oblanex.caimaoqianbao.okhttp.request.OtherRequest;
import com.oblanex.caimaoqianbao.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 参数拼在url后面
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        // Replaces any params added earlier. A later addParams then writes into the caller's own
        // map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            // LinkedHashMap keeps parameters in the order they were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
