/*
 * Handler contract for one HTTP call: parseNetworkResponse turns a Response into T, and onResponse
 * and onError receive the outcome along with the request id.
 */
package com.oblanex.caimaoqianbao.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * 在子线程把返回内容转成T
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
