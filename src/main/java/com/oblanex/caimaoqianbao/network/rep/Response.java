/*
 * Base envelope that every reply class extends. code and userMessage have getters only and no
 * setters.
 */
package com.oblanex.caimaoqianbao.network.rep;

/**
 * 所有返回的外层 code 200 成功
 */
public class Response {
    private int code;
    private String userMessage;

    public int getCode() {
        return code;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
