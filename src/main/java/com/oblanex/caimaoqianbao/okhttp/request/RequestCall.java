/*
 * Pairs a request description with the OkHttp Call made from it. execute builds the Request
 * through generateRequest, creates the Call on the shared client, and hands itself and the
 * callback to OkHttpUtils. getCall returns null until execute has run.
 */
package com.oblanex.caimaoqianbao.okhttp.request;

import com.oblanex.caimaoqianbao.okhttp.OkHttpUtils;
import com.oblanex.caimaoqianbao.okhttp.callback.Callback;

import okhttp3.Call;

public class RequestCall {
    private OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public void execute(Callback callback) {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
