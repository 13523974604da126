/*
 * Base class for request descriptions. Subclasses turn the stored url, tag, params, headers and id
 * into an OkHttp Request, and build wraps this object in a RequestCall that later generates the
 * request and runs it.
 */
package com.oblanex.caimaoqianbao.okhttp.request;

import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public abstract Request generateRequest();

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }
}
