/*
 * Checks the fourth (account) tab of HomePageActivity for a signed-in user. setUp grants
 * permissions, signs up a user and keeps its phone number, then builds the activity through a kept
 * ActivityController and switches to tab four. Tests change money or bind a card through Host,
 * then call comeBack to pause and resume the page so it shows the new state. tap clicks a view,
 * pumps, and returns the started Intent, or null when the page showed a dialog instead of starting
 * a screen.
 */
package com.oblanex.caimaoqianbao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.BindBankCardActivity;
import com.oblanex.caimaoqianbao.activity.HomePageActivity;
import com.oblanex.caimaoqianbao.activity.InvestmentRecordsActivity;
import com.oblanex.caimaoqianbao.activity.RechargeActivity;
import com.oblanex.caimaoqianbao.activity.RedPacketsActivity;
import com.oblanex.caimaoqianbao.activity.RegularInvestmentActivity;
import com.oblanex.caimaoqianbao.activity.SettingActivity;
import com.oblanex.caimaoqianbao.activity.WithDrawalsMoneyActivity;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.req.AddImmediatelyInvestRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FourFragmentTest {
    private String phone;
    /**
     * Kept so comeBack and the teardown test can drive lifecycle steps after setup.
     */
    private ActivityController<HomePageActivity> controller;
    private HomePageActivity home;

    @Before
    public void setUp() {
        Host.backend();
        Host.grantPermissions();
        // Phone number of the new account; the nickname and the settings extras are checked
        // against it.
        phone = Host.signUp("secret1");
        controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        home = controller.get();
        Host.pump();
        home.findViewById(R.id.tv_home_tab_four).performClick();
        Host.pump();
    }

    private Intent tap(int id) {
        home.findViewById(id).performClick();
        Host.pump();
        return shadowOf(home).getNextStartedActivity();
    }

    private void comeBack() {
        // The tests rely on this pause and resume to make the tab load the account again; without
        // it the texts keep the values from setUp.
        controller.pause().resume();
        Host.pump();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheAccountAndFollowsItsMoney() {
        assertEquals(phone + "（登录手机号）", text(R.id.tv_nickname));
        assertEquals("0.00元", text(R.id.tv_keyongyue));
        assertEquals(View.GONE, home.findViewById(R.id.rl_tixianzhong).getVisibility());

        Host.bindCard(phone);
        // Recharges 1000, then invests 360 in product 3 by posting straight to the backend with
        // the token; the handler is empty because its reply is not checked.
        Host.recharge(phone, 1000);
        AddImmediatelyInvestRequest invest = new AddImmediatelyInvestRequest();
        invest.setProductId("3");
        invest.setInvestMoney("360");
        HttpHelper.postWithToken(home, new AsyncHandler() {
        }, invest, BaseURL.ADDIMMEDIATELYINVEST);
        Host.pump();
        comeBack();
        // 1000 − 360 = 640 left available, with 360 now in fixed investment.
        assertEquals("640.00元", text(R.id.tv_keyongyue));
        assertEquals("360.00元", text(R.id.tv_dingqitouzi));
        assertEquals("0.09", text(R.id.tv_zuorishouyishow));
        assertEquals("0.00", text(R.id.tv_leijishouyishuru));

        // Host.open turns the Intent the withdraw row started into a running
        // WithDrawalsMoneyActivity.
        WithDrawalsMoneyActivity withdraw = (WithDrawalsMoneyActivity) Host.open(tap(R.id.linearLayoutTiXian));
        ((TextView) withdraw.findViewById(R.id.ed_qian)).setText("200");
        withdraw.findViewById(R.id.tv_YanZhengMa).performClick();
        Host.pump();
        ((TextView) withdraw.findViewById(R.id.editText_Phone)).setText(Host.backend().lastCode(phone));
        withdraw.findViewById(R.id.tv_Xia).performClick();
        Host.pump();
        comeBack();
        // 640 − 200 = 440 available, with 200 shown as being withdrawn; the total stays 1000.00 =
        // 440 + 360 + 200.
        assertEquals("440.00元", text(R.id.tv_keyongyue));
        assertEquals("提现中:200.00", text(R.id.tv_tixianjine));
        assertEquals("1000.00", text(R.id.tv_zichanzongeshuru));
    }

    @Test
    public void anAccountReplyAfterTheScreenIsLeftIsDropped() {
        // The resume starts an account request, and the activity is destroyed before the pump
        // delivers the reply; the test passes as long as handling that late reply throws nothing.
        controller.pause().resume();
        controller.pause().stop().destroy();
        Host.pump();
        assertTrue(home.isDestroyed());
    }

    @Test
    public void withoutACardRechargeAndWithdrawOfferBinding() {
        // With no card bound, each row shows a dialog instead of a screen; its tv_kaiTong button
        // closes the dialog and starts BindBankCardActivity.
        for (int id : new int[]{R.id.linearLayoutChongZhi, R.id.linearLayoutTiXian}) {
            assertEquals(null, tap(id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.tv_kaiTong).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(BindBankCardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        Host.bindCard(phone);
        // After binding a card, comeBack reloads the account, and both rows then start their
        // screens directly.
        comeBack();
        assertEquals(RechargeActivity.class.getName(), tap(R.id.linearLayoutChongZhi).getComponent().getClassName());
        assertEquals(WithDrawalsMoneyActivity.class.getName(), tap(R.id.linearLayoutTiXian).getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreensWithTheirExtras() {
        Host.bindCard(phone);
        comeBack();
        Intent red = tap(R.id.ll_hongbao);
        assertEquals(RedPacketsActivity.class.getName(), red.getComponent().getClassName());
        assertTrue(red.getBooleanExtra("hongbao", false));
        // The default is true here, so a missing extra fails the check rather than passing as
        // false.
        assertFalse(tap(R.id.ll_jiaxijuan).getBooleanExtra("hongbao", true));
        Intent regular = tap(R.id.ll_dingqitouzi);
        assertEquals(RegularInvestmentActivity.class.getName(), regular.getComponent().getClassName());
        // Nothing has been invested in this test, so both totals are "0.00".
        assertEquals("0.00", regular.getStringExtra("regularInvestTotal"));
        assertEquals("0.00", regular.getStringExtra("regInvIncFut"));
        assertEquals(InvestmentRecordsActivity.class.getName(), tap(R.id.ll_touzijilu).getComponent().getClassName());
        Intent setting = tap(R.id.ll_anquanyishuzhi);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("工商银行", setting.getStringExtra("bankcard"));
        assertEquals("张三", setting.getStringExtra("name"));
        assertEquals(phone, setting.getStringExtra("phone"));
        assertEquals(phone, setting.getStringExtra("bankphone"));

        // The service-phone row starts nothing at first: it shows a dialog, and only its OK button
        // starts the ACTION_CALL intent.
        assertEquals(null, tap(R.id.ll_kefudianhua));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("客服电话：4000000000", ((TextView) call.findViewById(R.id.tv_dialog_message)).getText().toString());
        call.findViewById(R.id.tv_dialog_ok).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
