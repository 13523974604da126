package com.oblanex.caimaoqianbao.utils;

import android.content.Context;

public class AppUtils {

    /**
     * True when none of the app's screens is alive (the push receiver then opens the home page).
     */
    public static boolean isAppNotLive(Context context) {
        return Utils.ActivityCollector.isEmpty();
    }
}
