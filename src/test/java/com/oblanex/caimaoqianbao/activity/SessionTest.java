/*
 * Robolectric tests of what the app does when the backend refuses the saved session token. setUp
 * signs up a user, and then expire overwrites the local session with an unknown token while
 * keeping the login flag and a gesture set. Each test triggers a request, and assertSentToLogin
 * checks the logout: the flag is cleared, the gesture is emptied, a toast is shown and
 * LoginActivity is started.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        Host.backend();
        Host.signUp("secret1");
        expire();
    }

    /** A logged-in user with a gesture whose token the stand-in no longer knows. */
    private static void expire() {
        Context app = RuntimeEnvironment.getApplication();
        // The login flag and the gesture are set so the later checks can see them cleared.
        User.getInstance().setIsLogin(app, true);
        User.getInstance().setToken(app, "expired");
        User.getInstance().setShoushipasswords(app, "1235");
    }

    private static void assertSentToLogin(Activity activity) {
        assertFalse(User.getInstance().isLogin(activity));
        assertEquals("", User.getInstance().getShoushipasswords(activity));
        assertEquals("登录失效，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionOnTheMineTabLogsOutAndOpensLogin() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.tv_home_tab_four).performClick();
        Host.pump();
        assertSentToLogin(home);
        // On the Mine tab path the token and the phone are cleared as well.
        assertEquals("", User.getInstance().getToken(home));
        assertEquals("", User.getInstance().getPhone(home));
    }

    @Test
    public void screensThatSendARequestBodyAreSentToLoginToo() {
        // Both screens here post a form body, and each is checked for the same logout through that
        // path.
        ModifyPassword modify = Robolectric.buildActivity(ModifyPassword.class).setup().get();
        ((EditText) modify.findViewById(R.id.editText_YuanMiMa)).setText("secret1");
        ((EditText) modify.findViewById(R.id.editText_NewMiMa)).setText("secret2");
        ((EditText) modify.findViewById(R.id.editText_AgainMiMa)).setText("secret2");
        modify.findViewById(R.id.tv_queDing).performClick();
        Host.pump();
        assertSentToLogin(modify);

        // The previous logout cleared the session, so it is expired again before the second
        // screen.
        expire();
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        // Each value goes into the field at the same index in ids.
        String[] fields = {"张三", "110101199001011234", "6222020000001234", "13800009999", "123456"};
        int[] ids = {R.id.editText_name, R.id.editText_ShengFenZheng, R.id.editText_Kahao, R.id.editText_Phone, R.id.editText_YanZhengMa};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) bind.findViewById(ids[i])).setText(fields[i]);
        }
        bind.findViewById(R.id.tv_queDing).performClick();
        Host.pump();
        assertSentToLogin(bind);
    }
}
