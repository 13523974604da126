/*
 * Handles an expired login. It clears the stored login state, shows a toast, and can then open
 * LoginActivity and finish the current Activity. The two shorter overloads delegate to the
 * four-argument form with fixed flags.
 */
package com.oblanex.caimaoqianbao.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.oblanex.caimaoqianbao.activity.LoginActivity;
import com.oblanex.caimaoqianbao.entity.User;

public class TokenUtils {
    /**
     * 用于弹窗登陆
     *
     * @param activity
     * @param msg
     */
    public static void show(Activity activity, String msg) {
        // Defaults are isTo=false and isFinish=false, so this overload only clears the state and
        // shows the toast, with no navigation.
        show(activity, msg, false, false);
    }

    /**
     * 用于弹窗登陆
     *
     * @param activity
     * @param msg
     * @param isTo
     */
    public static void show(Activity activity, String msg, boolean isTo) {
        // isFinish is fixed to true, so the calling Activity always closes; isTo decides whether
        // LoginActivity opens first.
        show(activity, msg, isTo, true);
    }

    /**
     * 用于弹窗登陆
     *
     * @param activity
     * @param msg
     * @param isTo
     * @param isFinish
     */
    public static void show(Activity activity, String msg, boolean isTo, boolean isFinish) {
        // All three stored values are reset through User: the login flag becomes false,
        // shoushipasswords becomes an empty string, and isToShoushi becomes false.
        User.getInstance().setIsLogin(activity, false);
        User.getInstance().setShoushipasswords(activity, "");
        User.getInstance().setIsToShoushi(activity, false);
        // A null or empty msg falls back to the built-in expired-login text.
        ToastUtils.show(activity, TextUtils.isEmpty(msg) ? "登录失效，请重新登陆" : msg);
        if (isTo) {
            //跳转到登录页面
            Intent intent = new Intent(activity, LoginActivity.class);
            // LoginActivity is started before finish runs, so when both flags are true the login
            // screen opens in place of the current Activity.
            activity.startActivity(intent);
        }
        if (isFinish) {
            // Runs regardless of isTo, so with isTo=false and isFinish=true the Activity closes
            // without opening the login screen.
            activity.finish();
        }
    }
}
