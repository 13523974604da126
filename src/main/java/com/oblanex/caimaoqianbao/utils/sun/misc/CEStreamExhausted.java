/*
 * Defines a checked IOException subtype that has only the implicit no-argument constructor.
 */
package com.oblanex.caimaoqianbao.utils.sun.misc;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
}
