/*
 * Contract for storing cookies per HttpUrl: add them, read them for one url or all at once, remove
 * one, or clear the store. The remove operations report the outcome as a boolean.
 */
package com.oblanex.caimaoqianbao.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    public void add(HttpUrl uri, List<Cookie> cookie);

    public List<Cookie> get(HttpUrl uri);

    public List<Cookie> getCookies();

    public boolean remove(HttpUrl uri, Cookie cookie);

    public boolean removeAll();
}
