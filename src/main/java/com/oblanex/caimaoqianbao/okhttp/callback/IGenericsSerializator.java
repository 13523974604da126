/*
 * Contract for turning a response String into an instance of the given class, with the target type
 * fixed by the Class argument.
 */
package com.oblanex.caimaoqianbao.okhttp.callback;

public interface IGenericsSerializator {
    public <T> T transform(String response, Class<T> classOfT);
}
