/*
 * Declares a public class that holds no fields and no methods.
 */
package com.oblanex.caimaoqianbao.utils.image;

public class ShowImageUtils {

}
