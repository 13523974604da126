/*
 * Converts objects to JSON and back through one shared Gson instance with default settings.
 */
package com.oblanex.caimaoqianbao.utils;

import com.google.gson.Gson;

public class GsonTools {
    private static final Gson gson = new Gson();

    public static String createGsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
