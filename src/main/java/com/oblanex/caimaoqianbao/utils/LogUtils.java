/*
 * Thin wrappers over android.util.Log that write only when BaseURL.istest is true and the message
 * is non-empty. Null or empty messages are dropped without any output.
 */
package com.oblanex.caimaoqianbao.utils;

import android.text.TextUtils;
import android.util.Log;

import com.oblanex.caimaoqianbao.network.BaseURL;

public class LogUtils {

    /**
     * Fixed tag used by e and d; o lets the caller pass its own tag.
     */
    private static final String TAG = "caimaodai";

    public static void e(String msg) {
        if (BaseURL.istest && !TextUtils.isEmpty(msg))
            Log.e(TAG, msg);
    }

    public static void d(String msg) {
        if (BaseURL.istest && !TextUtils.isEmpty(msg))
            Log.d(TAG, msg);
    }

    /**
     * Logs at debug level, like d, but under the caller's tag instead of TAG.
     */
    public static void o(String tag, String msg) {
        if (BaseURL.istest && !TextUtils.isEmpty(msg))
            Log.d(tag, msg);
    }
}
