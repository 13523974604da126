/*
 * Drives the app's JPush broadcast receiver by sending it intents with JPush's action and extra
 * names, then checks which activity it starts and what it logs under the JPush tag. Each test
 * starts with a backend, a cold process and an empty log, so the first tapped notification reaches
 * an app with no screens open. push() sends to the app's own package and then pumps, and logs()
 * reads the tag's messages back in order for the assertions.
 */
package com.oblanex.caimaoqianbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.oblanex.caimaoqianbao.activity.HomePageActivity;
import com.oblanex.caimaoqianbao.fragment.FirstFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * Prefix shared by JPush's action names and extra keys; for example, JPUSH + "ALERT" gives
     * "cn.jpush.android.ALERT".
     */
    private static final String JPUSH = "cn.jpush.android.";
    private Application app;

    @Before
    public void setUp() {
        Host.backend();
        app = RuntimeEnvironment.getApplication();
        Host.coldProcess();
        // Clearing the log keeps lines from earlier tests out of logs(), where a contains check
        // could otherwise pass on old output.
        ShadowLog.clear();
    }

    /** JPush's broadcast to this app, as the push service sends it; delivered through the manifest. */
    private void push(Intent intent) {
        // Setting the package makes the broadcast explicit to this app, so it reaches the receiver
        // declared in the manifest. Host.pump() follows so the caller sees the receiver's effects.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        Host.pump();
    }

    private List<String> logs() {
        List<String> out = new ArrayList<String>();
        // Only the JPush tag is read, and only each entry's message is kept, which is the form the
        // assertions compare against.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void tappedNotificationOpensTheHomePageWithItsExtrasWhenTheAppIsNotRunning() {
        push(new Intent(JPUSH + "intent.NOTIFICATION_OPENED").putExtra(JPUSH + "ALERT", "新品上线")
                .putExtra(JPUSH + "EXTRA", "{\"productId\":\"2\"}"));
        // getNextStartedActivity also takes the intent off the queue, so the later assertNull sees
        // only starts caused by the second tap.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertEquals("新品上线", started.getStringExtra(JPUSH + "ALERT"));
        // The EXTRA JSON {"productId":"2"} is logged pair by pair, and its one pair becomes
        // "[productId - 2]" after the extra's key.
        assertTrue(logs().toString().contains("key:" + JPUSH + "EXTRA, value: [productId - 2]"));
        // Opening the started intent leaves the home page running, which makes the next tap a
        // log-only event.
        Activity home = Host.open(started);
        assertTrue(home.getFragmentManager().findFragmentByTag("tab0") instanceof FirstFragment);

        // with the app running, a tap only logs
        push(new Intent(JPUSH + "intent.NOTIFICATION_OPENED").putExtra(JPUSH + "ALERT", "再次"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachOtherActionIsLoggedAndOpensNothing() {
        push(new Intent(JPUSH + "intent.REGISTRATION").putExtra(JPUSH + "REGISTRATION_ID", "1a2b"));
        push(new Intent(JPUSH + "intent.MESSAGE_RECEIVED").putExtra(JPUSH + "MESSAGE", "你好").putExtra(JPUSH + "EXTRA", ""));
        push(new Intent(JPUSH + "intent.NOTIFICATION_RECEIVED").putExtra(JPUSH + "NOTIFICATION_ID", 7));
        push(new Intent(JPUSH + "intent.ACTION_RICHPUSH_CALLBACK").putExtra(JPUSH + "EXTRA", "not json"));
        push(new Intent(JPUSH + "intent.CONNECTION").putExtra(JPUSH + "CONNECTION_CHANGE", true));
        // An action outside JPush's list is handed straight to onReceive instead of being
        // broadcast, and it must reach the unhandled branch.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.OTHER").putExtra("k", "v"));
        List<String> logs = logs();
        // contains needs whole-line matches: the EXTRA of "" gives the no-extra line, and "not
        // json" gives the JSON error line.
        for (String line : new String[]{"[MyReceiver] 接收Registration Id : 1a2b", "[MyReceiver] 接收到推送下来的自定义消息: 你好",
                "This message_off has no Extra data", "[MyReceiver] 接收到推送下来的通知的ID: 7",
                "[MyReceiver] 用户收到到RICH PUSH CALLBACK: not json", "Get message_off extra JSON error!",
                "[MyReceiver]" + JPUSH + "intent.CONNECTION connected state change to true",
                "[MyReceiver] Unhandled intent - cn.jpush.android.intent.OTHER"}) {
            assertTrue(line, logs.contains(line));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
