/*
 * Checks the gesture lock: setting a new pattern, counting wrong drawings, changing the pattern
 * from settings, asking for it when the app comes back from the background, and logging out
 * through "forgot gesture". setUp resets process state with Host.coldProcess, signs up a user and
 * saves "1235" as the pattern through User, so each test starts signed in with that pattern unless
 * it clears it. Host.draw takes a pattern as a string with one character per point, as the
 * three-character draw failing the four-point minimum shows. started and Host.next report what an
 * activity launched.
 */
package com.oblanex.caimaoqianbao.views.GestureCipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.App;
import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.HomePageActivity;
import com.oblanex.caimaoqianbao.activity.LoginActivity;
import com.oblanex.caimaoqianbao.activity.SettingActivity;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureVerifyActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /**
     * Application context passed to every User read and write.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private String phone;

    @Before
    public void setUp() throws Exception {
        Host.coldProcess();
        Host.backend();
        phone = Host.signUp("secret1");
        User.getInstance().setShoushipasswords(app, "1235");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when the activity started nothing, which the finishing checks rely on.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The user leaves the app from this screen and comes back to it. */
    private static void leaveAndComeBack(ActivityController<?> screen) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 0, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        screen.pause().stop();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        screen.restart().resume();
    }

    @Test
    public void newGestureIsDrawnTwiceWithAtLeastFourPoints() {
        User.getInstance().setShoushipasswords(app, "");
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        // The phone is masked as its first three digits, four stars and the rest from index 7,
        // e.g. "12345678901" becomes "123****8901".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(edit, R.id.text_phone_number));
        // Back is refused while no pattern exists: a toast appears and the screen does not finish.
        edit.onBackPressed();
        assertEquals("您必须设置手势密码，用于保护您的隐私信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Three points fall below the four-point minimum, so the tip asks for a redraw.
        Host.draw(edit, "123");
        assertEquals("最少连接4个点, 请重新输入", text(edit, R.id.text_tip));
        Host.draw(edit, "1235");
        assertEquals(edit.getString(R.string.setup_gesture_pattern_again), text(edit, R.id.text_reset));
        // A second drawing that differs from the first is rejected, and the saved pattern stays
        // empty.
        Host.draw(edit, "1236");
        assertEquals("与上一次绘制不一致，请重新绘制", text(edit, R.id.text_tip));
        assertEquals("", User.getInstance().getShoushipasswords(app));
        Host.draw(edit, "1235");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1235", User.getInstance().getShoushipasswords(app));
        // After a successful first setup, the edit screen goes on to HomePageActivity.
        assertEquals(HomePageActivity.class.getName(), started(edit));
    }

    @Test
    public void fiveWrongDrawingsCloseTheGestureAndAskForLoginAgain() {
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        // After wrong draw i, 5 − i tries remain (4, 3, 2, 1), and the user stays signed in.
        for (int i = 1; i <= 4; i++) {
            Host.draw(verify, "1478");
            assertEquals("密码错误,还可以再输入" + (5 - i) + "次", text(verify, R.id.text_tip));
        }
        assertTrue(User.getInstance().isLogin(app));
        // The fifth wrong draw signs out and clears both the pattern and the token before the
        // dialog appears.
        Host.draw(verify, "1478");
        assertFalse(User.getInstance().isLogin(app));
        assertEquals("", User.getInstance().getShoushipasswords(app));
        assertEquals("", User.getInstance().getToken(app));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您已经连续5次输错手势,手势密码已经关闭,请重新登录", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(LoginActivity.class.getName(), started(verify));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void gestureIsChangedFromSettingsAfterTheOldOneIsDrawn() {
        // Changing the pattern from settings first asks for the old one, with the forget link
        // hidden.
        SettingActivity settings = (SettingActivity) Host.open(new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.rl_shoushimima).performClick();
        GestureVerifyActivity verify = (GestureVerifyActivity) Host.next(settings);
        assertEquals("请输入原手势密码，以验证身份", text(verify, R.id.text_tip));
        assertEquals(View.GONE, verify.findViewById(R.id.text_forget_gesture).getVisibility());
        Host.draw(verify, "1235");
        GestureEditActivity edit = (GestureEditActivity) Host.next(verify);
        assertEquals("请绘制新密码", text(edit, R.id.text_reset));
        Host.draw(edit, "9875");
        Host.draw(edit, "9875");
        // Two equal draws save the new pattern; the edit screen then finishes without starting
        // anything, unlike first-time setup.
        assertEquals("9875", User.getInstance().getShoushipasswords(app));
        assertTrue(edit.isFinishing());
        assertNull(started(edit));
    }

    @Test
    public void comingBackFromTheBackgroundAsksForTheGestureExceptAfterAShare() {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        // With the share flag set, coming back asks for nothing, and the flag is reset to false.
        App.setIsshare(true);
        leaveAndComeBack(home);
        assertFalse(App.isIsshare());
        assertNull(started(home.get()));

        // With no saved pattern, returning opens the edit screen to set one.
        User.getInstance().setShoushipasswords(app, "");
        leaveAndComeBack(home);
        assertEquals(GestureEditActivity.class.getName(), started(home.get()));

        User.getInstance().setShoushipasswords(app, "1235");
        leaveAndComeBack(home);
        GestureVerifyActivity verify = (GestureVerifyActivity) Host.next(home.get());
        // Drawing the saved pattern closes the verify screen without starting another one.
        Host.draw(verify, "1235");
        assertTrue(verify.isFinishing());
        assertNull(started(verify));
    }

    @Test
    public void forgottenGestureLogsOutAndClosesSettings() {
        // The forget link signs the user out, clears the pattern and opens LoginActivity, and both
        // the verify screen and the settings screen under it finish.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Host.pump();
        leaveAndComeBack(settings);
        GestureVerifyActivity verify = (GestureVerifyActivity) Host.next(settings.get());
        verify.findViewById(R.id.text_forget_gesture).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("忘记手势密码，需重新登录", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse(User.getInstance().isLogin(app));
        assertEquals("", User.getInstance().getShoushipasswords(app));
        assertEquals(LoginActivity.class.getName(), started(verify));
        assertTrue(verify.isFinishing());
        assertTrue(settings.get().isFinishing());
    }
}
