/*
 * Defines a checked IOException subtype whose single constructor passes a message up.
 */
package com.oblanex.caimaoqianbao.utils.sun.misc;

import java.io.IOException;

public class CEFormatException extends IOException
{
    public CEFormatException(final String s) {
        super(s);
    }
}
