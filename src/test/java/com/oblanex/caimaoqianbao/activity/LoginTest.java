/*
 * Exercises the login screen and the password reset screen it links to. setUp builds a fresh
 * LoginActivity for each test, and submit fills phone and password, clicks the login button and
 * returns the latest toast, so each form check is read from the toast it raises. tap walks a view
 * tree to click links that have no id, and loggedOutUser gives a registered phone with the login
 * flag cleared. started reads the class of the next started activity. Reset codes come from the
 * backend's lastCode for that phone.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        Host.backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps the view that shows {@code text} (links without an id). */
    static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** A registered user who is logged out. */
    static String loggedOutUser() {
        String phone = Host.signUp("secret1");
        // Signing up leaves the user logged in, so the flag is cleared here to get a logged-out
        // user.
        User.getInstance().setIsLogin(RuntimeEnvironment.getApplication(), false);
        return phone;
    }

    private String submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.rb_login).performClick();
        Host.pump();
        // Returns the latest toast shown by anything, so a step that raises no toast returns the
        // previous text.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row read two
        // different starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void userLogsInFromTheMineTabAndSetsAGesture() {
        String phone = loggedOutUser();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // While logged out, the Mine tab opens the login screen, which Host.next hands back as an
        // activity.
        home.findViewById(R.id.tv_home_tab_four).performClick();
        login = (LoginActivity) Host.next(home);
        submit(phone, "secret1");

        assertTrue(User.getInstance().isLogin(login));
        assertEquals(phone, User.getInstance().getPhone(login));
        // The token saved on the device must be one the backend issued to this phone.
        assertTrue(Host.backend().user(phone).tokens.contains(User.getInstance().getToken(login)));
        assertTrue(login.isFinishing());
        // A successful login finishes the login screen and moves on to setting a gesture.
        assertTrue(Host.next(login) instanceof GestureEditActivity);
    }

    @Test
    public void checksComeBeforeTheStandInWhichRefusesAWrongPassword() {
        String phone = loggedOutUser();
        // Each form gets past the check the one before failed. A seven-digit phone is refused
        // first, then an empty password, then a five-character one. Only "secret2" gets as far as
        // the backend, which refuses it.
        assertEquals(login.getString(R.string.qingshuruzhengqueshoujihao), submit("1380000", "secret1"));
        assertEquals("请输入登录密码", submit(phone, ""));
        assertEquals("密码格式错误，请重新填写", submit(phone, "12345"));
        assertEquals("密码错误", submit(phone, "secret2"));
        assertFalse(User.getInstance().isLogin(login));
        // None of the failed attempts starts another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordShowsAndHidesPhoneClearsAndLinksOpen() {
        EditText password = (EditText) login.findViewById(R.id.et_password);
        login.findViewById(R.id.iv_lookpwd).performClick();
        // The eye icon toggles the input type. 0x90 is InputType's visible-password variation, and
        // 0x81 is the text class (0x01) combined with the password variation (0x80), so the second
        // click hides the text again.
        assertEquals(0x90, password.getInputType());
        login.findViewById(R.id.iv_lookpwd).performClick();
        assertEquals(0x81, password.getInputType());
        EditText phone = (EditText) login.findViewById(R.id.et_phone);
        phone.setText("13800000000");
        // The clear control has no id, so it is found by its text.
        tap(login.getWindow().getDecorView(), "×");
        assertEquals("", phone.getText().toString());

        tap(login.getWindow().getDecorView(), "注册");
        // started consumes each intent, so the next check sees only what the forgot-password link
        // started.
        assertEquals(RegisterActivity.class.getName(), started(login));
        login.findViewById(R.id.tv_wangJiMiMa).performClick();
        assertEquals(BackPassWordActivity.class.getName(), started(login));
    }

    @Test
    public void backAndCloseBringTheHomeTabBack() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        FragmentManager fm = home.getFragmentManager();
        // Runs the same path twice: once leaving by the back key, and once by the close handler
        // called with a null view.
        for (int i = 0; i < 2; i++) {
            home.findViewById(R.id.tv_home_tab_four).performClick();
            // Pausing while login is in front lets the later resume run the home page's return
            // handling.
            controller.pause();
            login = (LoginActivity) Host.next(home);
            if (i == 0) {
                login.onBackPressed();
            } else {
                login.Clickfinish(null);
            }
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
            // The intent must carry REORDER_TO_FRONT, which in Android brings an existing home
            // page instance forward rather than stacking a new one.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
            assertTrue(login.isFinishing());
            controller.resume();
            // On both passes, resuming shows the home tab again and hides the Mine tab.
            assertFalse(fm.findFragmentByTag("tab0").isHidden());
            assertTrue(fm.findFragmentByTag("tab3").isHidden());
        }
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        String phone = loggedOutUser();
        login.findViewById(R.id.tv_wangJiMiMa).performClick();
        BackPassWordActivity reset = (BackPassWordActivity) Host.next(login);
        ((EditText) reset.findViewById(R.id.editText_YuanMiMa)).setText(phone);
        // Requesting a code makes the backend issue one, which lastCode then reads back for this
        // phone.
        reset.findViewById(R.id.tv_YanZhengMa).performClick();
        Host.pump();
        ((EditText) reset.findViewById(R.id.editText_YanZhengMa)).setText(Host.backend().lastCode(phone));
        ((EditText) reset.findViewById(R.id.editText_AgainMiMa)).setText("secret2");
        reset.findViewById(R.id.tv_queDing).performClick();
        Host.pump();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // The old password now fails, and the new one logs in and leads on to the gesture screen.
        assertEquals("密码错误", submit(phone, "secret1"));
        submit(phone, "secret2");
        assertTrue(User.getInstance().isLogin(login));
        assertEquals(GestureEditActivity.class.getName(), started(login));
    }

    @Test
    public void resetChecksItsFieldsAndTheStandInChecksTheCode() {
        String phone = loggedOutUser();
        BackPassWordActivity reset = Robolectric.buildActivity(BackPassWordActivity.class).setup().get();
        // messages[i] is the toast expected for forms[i], whose fields are phone, code and new
        // password. Each form fills one more field or fixes one more fault. The last form is well
        // formed, but its code "123456" was never issued, so the backend refuses it.
        String[] messages = {"您输入的手机号不能为空", "您输入的验证码不能为空", "您输入的新密码不能为空",
                reset.getString(R.string.qingshuruzhengqueshoujihao), "验证码错误或已失效"};
        String[][] forms = {{"", "", ""}, {phone, "", ""}, {phone, "123456", ""}, {"1380000", "123456", "secret2"},
                {phone, "123456", "secret2"}};
        for (int i = 0; i < forms.length; i++) {
            ((EditText) reset.findViewById(R.id.editText_YuanMiMa)).setText(forms[i][0]);
            ((EditText) reset.findViewById(R.id.editText_YanZhengMa)).setText(forms[i][1]);
            ((EditText) reset.findViewById(R.id.editText_AgainMiMa)).setText(forms[i][2]);
            reset.findViewById(R.id.tv_queDing).performClick();
            Host.pump();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the five attempts changed the stored password or closed the screen.
        assertEquals("secret1", Host.backend().user(phone).password);
        assertFalse(reset.isFinishing());
    }
}
