/*
 * Builds a Request for any HTTP method. The body is the given RequestBody, or else the content
 * string sent as UTF-8 plain text. Only when neither exists are params appended to the URL as
 * query parameters. Headers are added in map order, and the tag is attached to the request.
 */
package com.oblanex.caimaoqianbao.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 任意method的请求 没有body时(GET HEAD)参数拼在url后面
 */
public class OtherRequest extends OkHttpRequest {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    public Request generateRequest() {
        RequestBody body = requestBody;
        // An explicit requestBody wins over content, and content alone becomes a text/plain body.
        if (body == null && content != null) {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        // HttpUrl.get throws IllegalArgumentException when url is not a valid http or https URL.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // Params go into the query only when there is no body. For example, a GET with params
        // {a=1} gives url?a=1, while with a body the params are not sent.
        if (body == null && params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // OkHttp checks here that the method and body fit together, so a method that needs a body
        // fails when both requestBody and content were null.
        return builder.method(method, body).build();
    }
}
