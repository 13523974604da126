package com.oblanex.caimaoqianbao;

import android.app.Application;

/**
 * Application: keeps the screen width for the layouts sized in code, and the share flag that lets
 * one return from WeChat skip the gesture lock (BaseActivity.onResume clears it).
 */
public class App extends Application {

    /**
     * Screen width in px, set before any screen is created.
     */
    public static int W;

    private static boolean isshare = false;

    @Override
    public void onCreate() {
        super.onCreate();
        W = getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isIsshare() {
        return isshare;
    }

    public static void setIsshare(boolean isshare) {
        App.isshare = isshare;
    }
}
