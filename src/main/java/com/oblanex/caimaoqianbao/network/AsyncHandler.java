/*
 * Callback base with no-op success and failure hooks that callers override.
 */
package com.oblanex.caimaoqianbao.network;

public abstract class AsyncHandler {
    public void onSuccess(String response) {}
    public void onFailure(String e) {}
}
