/*
 * Lets an object expose the CookieStore it uses, so callers can reach that store.
 */
package com.oblanex.caimaoqianbao.okhttp.cookie.store;

public interface HasCookieStore {
    public CookieStore getCookieStore();
}
