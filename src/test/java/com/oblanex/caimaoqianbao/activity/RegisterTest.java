/*
 * Robolectric tests of sign-up on RegisterActivity: reaching it from the login screen, asking for
 * a code, submitting the form, and each way the form is refused. setUp builds a fresh
 * RegisterActivity, which the first test replaces with the one opened from the login link. type,
 * askCode and submit fill the fields, click, pump pending work and return the latest toast, so
 * each step's outcome is read as the message shown to the user.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;
import com.oblanex.caimaoqianbao.views.WebViewActivity;

import backend.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity register;

    @Before
    public void setUp() {
        Host.backend();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private String type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
        return text;
    }

    private String askCode(String phone) {
        type(R.id.et_shurushoujihao, phone);
        register.findViewById(R.id.btn_huoquyanzhengma).performClick();
        Host.pump();
        // Only the latest toast is returned, so a step that shows no toast would leave the
        // previous text in place.
        return ShadowToast.getTextOfLatestToast();
    }

    private String submit(String phone, String code, String password, String again, boolean agree) {
        type(R.id.et_shurushoujihao, phone);
        type(R.id.et_yanzhengma, code);
        type(R.id.et_mima, password);
        type(R.id.et_querenmima, again);
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(agree);
        register.findViewById(R.id.tv_regist).performClick();
        Host.pump();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newUserRegistersFromTheLoginLinkAndSetsAGesture() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link is found by its text through LoginTest.tap, and the register field is
        // replaced by the activity that the link opens.
        LoginTest.tap(login.getWindow().getDecorView(), "注册");
        register = (RegisterActivity) Host.next(login);
        register.findViewById(R.id.tv_xieyi).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://www.wallet.example/agreement", agreement.getStringExtra(WebViewActivity.STRINGURL));

        String phone = Host.newPhone();
        assertEquals("验证码已发送", askCode(phone));
        // The code comes from the backend's lastCode for this phone, which is the one sent by the
        // request above.
        submit(phone, Host.backend().lastCode(phone), "secret1", "secret1", true);

        BackendServer.User user = Host.backend().user(phone);
        assertEquals("secret1", user.password);
        assertTrue(User.getInstance().isLogin(register));
        assertEquals(phone, User.getInstance().getPhone(register));
        // The token the app saved must be one that the backend issued to this user.
        assertTrue(user.tokens.contains(User.getInstance().getToken(register)));
        // After registering, the app goes straight to setting a gesture.
        assertTrue(Host.next(register) instanceof GestureEditActivity);
    }

    @Test
    public void eachCheckStopsWithItsMessageBeforeTheStandInChecksTheCode() {
        String phone = Host.newPhone();
        String badPhone = register.getString(R.string.qingshuruzhengqueshoujihao);
        // Checks run in a fixed order: phone, code, password present, password of at least six,
        // confirmation present, match, and agreement. Each line fills just enough to pass the
        // earlier checks and fail the next one. A seven-digit phone fails the first check, and a
        // five-digit code fails the second.
        assertEquals(badPhone, submit("1380000", "", "", "", false));
        assertEquals(register.getString(R.string.qingshuruzhengqueyanzhengma), submit(phone, "12345", "", "", false));
        assertEquals("请输入密码", submit(phone, "123456", "", "", false));
        assertEquals("密码最少需要6位", submit(phone, "123456", "12345", "", false));
        assertEquals("请输入确认密码", submit(phone, "123456", "secret1", "", false));
        assertEquals("两次密码输入不同，请重新输入", submit(phone, "123456", "secret1", "secret2", false));
        assertEquals("请阅读并勾选协议", submit(phone, "123456", "secret1", "secret1", false));
        // All the local checks pass here, so this message comes from the backend refusing a code
        // it never sent.
        assertEquals("验证码错误或已失效", submit(phone, "123456", "secret1", "secret1", true));
        // No user was created and no screen was opened for any of the refused submissions.
        assertNull(Host.backend().user(phone));
        assertNull(shadowOf(register).getNextStartedActivity());

        assertEquals(badPhone, askCode("1380000"));
        // signUp registers a fresh phone first, so asking for a code for that phone is refused as
        // already registered.
        assertEquals("该手机号已注册", askCode(Host.signUp("secret1")));
    }
}
