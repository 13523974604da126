/*
 * Receives push broadcasts, logs the action and every extra, then picks one branch by comparing
 * the action string. A registration logs its id, and a rich-push callback logs its extra. A custom
 * message or a received notification is logged and handed to its processing method. A connection
 * change logs its new state. An opened notification may start HomePageActivity with the
 * notification's extras. printBundle turns the extras into log text, reading each known key with
 * the getter that matches its stored type.
 */
package com.oblanex.caimaoqianbao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.oblanex.caimaoqianbao.activity.HomePageActivity;
import com.oblanex.caimaoqianbao.utils.AppUtils;
import com.oblanex.caimaoqianbao.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.d("广播->" + action);

        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // The comparisons run in order and the first match wins, so exactly one branch runs per
        // broadcast; any unknown action only reaches the final log.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            processPersonMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // When AppUtils.isAppNotLive returns false, only an error log is written and nothing
            // is opened; a true result is the only path that starts HomePageActivity.
            if (!AppUtils.isAppNotLive(context)) {
                LogUtils.e("!AppUtils.isAppNotLive(context)");
            } else {
                //打开自定义的Activity
                Intent i = new Intent(context, HomePageActivity.class);
                // Every extra of the notification is copied onto the new intent, so
                // HomePageActivity receives the same keys the receiver got.
                i.putExtras(bundle);
                // A receiver's context is not an Activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start one from here; CLEAR_TOP drops activities above
                // an existing HomePageActivity in that task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // If the extra is absent, the state reads as false.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each entry starts with a newline, and a key with no special case is read as a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra string skips the key entirely; only an info log is written and
                // nothing is appended for it.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message_off has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Appends one line per top-level JSON key, so an extra of {"a":1,"b":"x"}
                    // gives "[a - 1]" and "[b - x]", each prefixed with the bundle key.
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message_off extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    private void processPersonMessage(Context context, Bundle bundle) {
    }
}
