/*
 * Empty class with no members, so it adds no behavior.
 */
package com.oblanex.caimaoqianbao.utils;

public class DividerItemDecoration {
}
