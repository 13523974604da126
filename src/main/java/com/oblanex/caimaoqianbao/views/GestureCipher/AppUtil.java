/*
 * Reads the display's width and height in pixels from the context's resources. GestureContentView
 * sizes its pad from the width.
 */
package com.oblanex.caimaoqianbao.views.GestureCipher;

import android.content.Context;
import android.util.DisplayMetrics;

public class AppUtil {

    /**
     * 屏幕宽高 {width, height} in px.
     */
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
