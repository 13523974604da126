/*
 * One shared OkHttp client plus a Handler on the main looper. The static get, post and postString
 * methods start builders, and their build gives a RequestCall that execute enqueues. The raw
 * response is parsed on the OkHttp thread, and the result or error is then posted to the main
 * thread. cancelTag cancels queued and running calls by request tag, and any outcome of a
 * cancelled call is dropped before it reaches the callback.
 */
package com.oblanex.caimaoqianbao.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.oblanex.caimaoqianbao.okhttp.builder.GetBuilder;
import com.oblanex.caimaoqianbao.okhttp.builder.PostFormBuilder;
import com.oblanex.caimaoqianbao.okhttp.builder.PostStringBuilder;
import com.oblanex.caimaoqianbao.okhttp.callback.Callback;
import com.oblanex.caimaoqianbao.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that two threads calling at once cannot create two clients and two Handlers.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * 异步执行 结果在主线程回调 被取消的请求不再回调
     */
    public void execute(RequestCall requestCall, final Callback callback) {
        // The builder's id is read once here and handed back unchanged with every callback, so one
        // Callback can tell several requests apart.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply becomes onError instead of being parsed. For example, a 500
                    // reply delivers an IOException whose message ends in "500".
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed , response's code is : " + response.code()), callback, id);
                        return;
                    }
                    // parseNetworkResponse runs on the OkHttp worker thread. Any exception it
                    // throws is routed to onError.
                    sendSuccessResultCallback(call, callback.parseNetworkResponse(response, id), callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // The response is closed on every path, after parsing has finished reading the
                    // body.
                    response.close();
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // The cancel check happens when the Runnable runs on the main thread, so a cancel
                // issued after the reply arrived still suppresses the callback.
                if (!call.isCanceled()) {
                    callback.onError(call, e, id);
                }
            }
        });
    }

    private void sendSuccessResultCallback(final Call call, final Object object, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onResponse(object, id);
                }
            }
        });
    }

    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            // tag must not be null, because equals is called on it. Both the queued and the
            // running lists are scanned, so a call is cancelled wherever it currently sits.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
