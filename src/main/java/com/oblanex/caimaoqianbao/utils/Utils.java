/*
 * Screen helpers that share static state. The single loading dialog lives in loadingDialog, which
 * showDialog replaces and DismissDialog clears. Confirm dialogs report the user's choice through
 * phoneDialog. There are also format checks for phone numbers and SMS codes, and
 * ActivityCollector, a registry of live activities that AppUtils reads. All of it touches Android
 * UI objects, so calls belong on the main thread.
 */
package com.oblanex.caimaoqianbao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class Utils {

    /**
     * The one loading dialog; null when none is showing.
     */
    private static Dialog loadingDialog;

    /**
     * 显示加载框. An empty message shows the default text.
     */
    public static void showDialog(Activity activity, String msg) {
        // Any earlier dialog is closed first, so at most one loading dialog is ever held. This
        // runs even when the new activity turns out to be unusable.
        DismissDialog();
        // A finishing activity cannot host a new window, so nothing is shown and loadingDialog
        // stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = new BaseDialog(activity, R.style.BaseDialog, R.layout.dialog_loading);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) loadingDialog.findViewById(R.id.tv_loading_msg)).setText(msg);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 关闭加载框; does nothing when none is showing.
     */
    public static void DismissDialog() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
            // This is cleared even when dismiss threw, so the next showDialog or DismissDialog
            // starts from nothing.
            loadingDialog = null;
        }
    }

    /**
     * 客服电话: confirm calls isTrue, cancel calls isFalse.
     */
    public static void phoneDialog(Context context, phoneDialog callBack) {
        // Uses the same confirmDialog as the login prompt; only the message and the button label
        // differ.
        confirmDialog(context, callBack, "客服电话：4000000000", "呼叫");
    }

    public static void setPhoneDialog(Activity activity, phoneDialog callBack) {
        phoneDialog(activity, callBack);
    }

    /**
     * Asks to log in again; msg says why.
     */
    public static void setLoginDialog(Activity activity, phoneDialog callBack, String msg) {
        confirmDialog(activity, callBack, msg, "确定");
    }

    /**
     * Each call builds a new dialog. Both buttons dismiss it before calling back, so the callback
     * can open another dialog. Only these two buttons call back, so closing the dialog any other
     * way calls neither method.
     */
    private static void confirmDialog(Context context, final phoneDialog callBack, String msg, String ok) {
        final Dialog dialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(msg);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_dialog_ok);
        tv_ok.setText(ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.isTrue();
            }
        });
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.isFalse();
            }
        });
        dialog.show();
    }

    /**
     * 手机号: 1 followed by 10 digits.
     */
    public static boolean isMobile(String mobile) {
        // matches requires the whole string to fit. For example, 12345678901 passes, while 10
        // digits, 12 digits or a leading + fail, and null gives false.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 短信验证码: 6 digits.
     */
    public static boolean isMsgCode(String code) {
        // Exactly six characters 0-9 are required, so 012345 passes and 12345 fails.
        return code != null && code.matches("\\d{6}");
    }

    /**
     * Answer from a confirm dialog: isTrue for the confirm button, isFalse for cancel.
     */
    public interface phoneDialog {
        void isTrue();

        void isFalse();
    }

    /**
     * The live screens, registered by BaseActivity from onCreate to onDestroy.
     */
    public static class ActivityCollector {
        /**
         * Keyed by activity, so registering the same activity twice keeps one entry. The class
         * value lets isActivityExist ask whether any instance of a screen type is alive.
         */
        private static Map<Activity, Class<?>> activities = new LinkedHashMap<Activity, Class<?>>();

        public static void addActivity(Activity activity, Class<?> clz) {
            activities.put(activity, clz);
        }

        public static void removeActivity(Activity activity) {
            activities.remove(activity);
        }

        public static boolean isActivityExist(Class<?> clz) {
            // containsValue scans every entry, so the cost grows with the number of live screens.
            return activities.containsValue(clz);
        }

        public static boolean isEmpty() {
            return activities.isEmpty();
        }
    }
}
