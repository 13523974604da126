/*
 * Builds a form-encoded POST. Each param becomes one form field in map order, and the same map is
 * also passed to OtherRequest along with the form body.
 */
package com.oblanex.caimaoqianbao.okhttp.builder;

import com.oblanex.caimaoqianbao.okhttp.request.OtherRequest;
import com.oblanex.caimaoqianbao.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * POST 表单
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        FormBody.Builder builder = new FormBody.Builder();
        // With no params, the request is still sent, but with an empty form body.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return new OtherRequest(builder.build(), null, "POST", url, tag, params, headers, id).build();
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Replaces any params added earlier, and a later addParams writes into the caller's map.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
