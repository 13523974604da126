/*
 * Robolectric tests of the security settings screen, reached as a user would reach it from the
 * Mine tab. openSettings builds the home page and clicks through to settings. It keeps both the
 * home controller and the Intent that started settings, so the logout test can feed the settings
 * result back to the home page. row reads a text view, and opens clicks a view and returns the
 * class of the activity it started, or null when it started none.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private String phone;
    private ActivityController<HomePageActivity> home;
    private Intent request;
    private SettingActivity settings;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
    }

    /** 我的 → 安全设置, as the user opens it. */
    private void openSettings() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup();
        home.get().findViewById(R.id.tv_home_tab_four).performClick();
        Host.pump();
        home.get().findViewById(R.id.ll_anquanyishuzhi).performClick();
        // The captured Intent is opened by Host.open and also kept in request for handing back the
        // result later.
        request = shadowOf(home.get()).getNextStartedActivity();
        settings = (SettingActivity) Host.open(request);
    }

    private String row(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private String opens(int id) {
        settings.findViewById(id).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void rowsOfferTheBindCardDialogUntilACardIsBound() {
        openSettings();
        assertEquals("信息设置", row(R.id.title_tv));
        assertEquals("去认证", row(R.id.tv_xingmingqurenzheng));
        assertEquals("去认证", row(R.id.tv_denglushoujihaoqurenzheng));
        assertEquals("去绑定", row(R.id.tv_yinhangkaqurenzheng));
        // Without a bound card, each of these three rows opens a dialog instead of a screen. The
        // dialog's button closes it and starts BindBankCardActivity.
        for (int id : new int[]{R.id.rl_xingming, R.id.rl_shoujihao, R.id.rl_banklistmanger}) {
            assertNull(opens(id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tv_kaiTong).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(BindBankCardActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        // After a card is bound, the settings screen is opened again to read the new values.
        Host.bindCard(phone);
        openSettings();
        assertEquals("张三", row(R.id.tv_xingmingqurenzheng));
        // An 11-digit phone keeps its first 3 and last 4 digits, with four asterisks in between.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), row(R.id.tv_denglushoujihaoqurenzheng));
        // The card row ends with the card's last four digits in brackets.
        assertTrue(row(R.id.tv_yinhangkaqurenzheng).endsWith("(1234)"));
        assertNull(opens(R.id.rl_xingming));
        // With a card bound, the name row opens neither a screen nor a new dialog, so the latest
        // dialog is still one dismissed earlier.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(BankListMangerActivity.class.getName(), opens(R.id.rl_banklistmanger));
    }

    @Test
    public void rowsOpenGesturePasswordAboutAndServicePhone() {
        // Permissions are granted before the screen opens, and the service-phone row later starts
        // an ACTION_CALL.
        Host.grantPermissions();
        openSettings();
        settings.findViewById(R.id.rl_shoushimima).performClick();
        Intent gesture = shadowOf(settings).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), gesture.getComponent().getClassName());
        // The gesture screen is opened in edit mode.
        assertTrue(gesture.getBooleanExtra("isEdit", false));
        assertEquals(ModifyPassword.class.getName(), opens(R.id.xiuGaiMiMa));
        assertEquals(AboutActivity.class.getName(), opens(R.id.rl_guanyuwomen));

        settings.findViewById(R.id.tv_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("客服电话：4000000000", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOneAndMatchingRepeats() {
        openSettings();
        settings.findViewById(R.id.xiuGaiMiMa).performClick();
        ModifyPassword modify = (ModifyPassword) Host.next(settings);
        // Each form pairs with the message at the same index. The order is: old password empty,
        // new password empty, repeat empty (shown with the same new-password message), mismatch,
        // wrong old password refused by the backend, and success.
        String[] messages = {"原密码不能为空", "新密码不能为空", "新密码不能为空", "两次密码输入不一致", "原密码错误", "修改成功"};
        String[][] forms = {{"", "", ""}, {"secret1", "", ""}, {"secret1", "secret2", ""}, {"secret1", "secret2", "secret3"},
                {"secret9", "secret2", "secret2"}, {"secret1", "secret2", "secret2"}};
        for (int i = 0; i < forms.length; i++) {
            ((EditText) modify.findViewById(R.id.editText_YuanMiMa)).setText(forms[i][0]);
            ((EditText) modify.findViewById(R.id.editText_NewMiMa)).setText(forms[i][1]);
            ((EditText) modify.findViewById(R.id.editText_AgainMiMa)).setText(forms[i][2]);
            // The screen stays open through every refused form and closes only after the last one.
            assertFalse(modify.isFinishing());
            modify.findViewById(R.id.tv_queDing).performClick();
            Host.pump();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(modify.isFinishing());
        assertEquals("secret2", Host.backend().user(phone).password);
    }

    @Test
    public void logoutClearsTheSessionTellsTheStandInAndShowsTheHomeTab() {
        openSettings();
        String token = User.getInstance().getToken(settings);
        settings.findViewById(R.id.btn_tuichudenglu).performClick();
        Host.pump();
        assertFalse(User.getInstance().isLogin(settings));
        assertEquals("", User.getInstance().getToken(settings));
        assertEquals("", User.getInstance().getPhone(settings));
        // The old token is removed from the backend's list too, not just locally.
        assertFalse(Host.backend().user(phone).tokens.contains(token));
        assertTrue(settings.isFinishing());
        assertEquals(SettingActivity.TUICHUDENGLU, shadowOf(settings).getResultCode());

        // The settings result is handed to the home page as on return from settings. This switches
        // the home page back to tab0 and hides the Mine tab, tab3.
        shadowOf(home.get()).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        FragmentManager fm = home.get().getFragmentManager();
        assertFalse(fm.findFragmentByTag("tab0").isHidden());
        assertTrue(fm.findFragmentByTag("tab3").isHidden());
    }
}
