/*
 * Builds a POST whose body is the given string sent with the given media type.
 */
package com.oblanex.caimaoqianbao.okhttp.builder;

import com.oblanex.caimaoqianbao.okhttp.request.OtherRequest;
import com.oblanex.caimaoqianbao.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST 字符串 比如json
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Without a mediaType no body is created here, and only the raw content string is passed
        // on to OtherRequest.
        RequestBody body = mediaType == null ? null : RequestBody.create(mediaType, content);
        return new OtherRequest(body, content, "POST", url, tag, params, headers, id).build();
    }
}
