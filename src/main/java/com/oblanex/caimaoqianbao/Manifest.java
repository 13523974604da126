/*
 * Exposes one permission name as a string constant for other code to reference.
 */
package com.oblanex.caimaoqianbao;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.oblanex.caimaoqianbao.permission.JPUSH_MESSAGE";
  }
}
