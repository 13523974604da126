/*
 * Tests the recharge screen. open optionally binds a card and builds the activity, type and text
 * set and read a view's text, tap clicks a view and returns the latest toast, and visible and
 * onScreen check panels and reachability. A recharge takes two steps in order: tv_YanZhengMa
 * requests a prepay code for the typed amount, then tv_queDing confirms with that code. The tests
 * check each rule along that path. Amounts are typed in yuan and balances read in hundredths, so
 * 50 yuan shows as 5000.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private String phone;
    private RechargeActivity recharge;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
    }

    private void open(boolean card) {
        // The card must be bound before the activity is built, because the bank line it shows
        // depends on the card.
        if (card) {
            Host.bindCard(phone);
        }
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Host.pump();
    }

    private String text(int id) {
        return ((TextView) recharge.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) recharge.findViewById(id)).setText(value);
    }

    private String tap(int id) {
        recharge.findViewById(id).performClick();
        Host.pump();
        return ShadowToast.getTextOfLatestToast();
    }

    private boolean visible(int id) {
        return recharge.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether the view shows within the window, where a user can touch it. */
    private boolean onScreen(int id) {
        // getGlobalVisibleRect returns false when no part of the view falls inside the window, so
        // this fails for a control laid out off screen.
        return recharge.findViewById(id).getGlobalVisibleRect(new Rect());
    }

    @Test
    public void userRechargesWithTheCodeFromThePrepay() {
        open(true);
        assertTrue(onScreen(R.id.editText));
        assertTrue(onScreen(R.id.tv_queDing));
        assertTrue(onScreen(R.id.tv_chakanyinhangliebiao));
        // The bank line shows the bound card's bank with its last four digits, and the limits line
        // shows 50000 per transaction and 200000 per day.
        assertEquals("工商银行(尾号1234)", text(R.id.tv_yingHang));
        assertEquals("当前余额: 0.00元", text(R.id.tv_dangqian));
        assertEquals("限额: 50000/笔, 200000/日", text(R.id.tv_danBi));
        type(R.id.editText, "50");
        tap(R.id.tv_YanZhengMa);
        type(R.id.editText_YanZhengMa, Host.backend().lastCode(phone));
        assertEquals("充值成功", tap(R.id.tv_queDing));
        assertTrue(visible(R.id.chongzhi_success));
        assertEquals("您已成功支付50.00元", text(R.id.tv_success));
        assertEquals(5000, Host.backend().user(phone).balance);

        // continuing asks for a new prepay: the used one and its code are not sent again
        String used = Host.backend().lastCode(phone);
        tap(R.id.tv_jixu);
        type(R.id.editText, "50");
        type(R.id.editText_YanZhengMa, used);
        // After continuing, no prepay is pending, so even a typed code is refused before any
        // request. The failure panel stays hidden and the balance stays 5000.
        assertEquals("请先获取验证码", tap(R.id.tv_queDing));
        assertEquals(View.GONE, recharge.findViewById(R.id.chongzhi_errer).getVisibility());
        assertEquals(5000, Host.backend().user(phone).balance);

        recharge.findViewById(R.id.tv_chakanyinhangliebiao).performClick();
        assertEquals(BankListActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountsAndStepsAreCheckedBeforePaying() {
        open(true);
        // The amount is checked before a code is requested: both empty and 1 are below the minimum
        // of 2.
        assertEquals("请输入充值金额，不能低于2元", tap(R.id.tv_YanZhengMa));
        type(R.id.editText, "1");
        assertEquals("请输入充值金额，不能低于2元", tap(R.id.tv_YanZhengMa));
        // Confirming checks the code field first, before the amount.
        assertEquals("请输入验证码", tap(R.id.tv_queDing));
        type(R.id.editText_YanZhengMa, "123456");
        type(R.id.editText, "");
        assertEquals("请输入充值金额，不能低于2元", tap(R.id.tv_queDing));
        // Each following step changes one thing. "05" is refused as zero, and "5" passes the
        // amount checks but no prepay was requested. 60000 is stopped at the request step as over
        // the 50000 single limit.
        type(R.id.editText, "05");
        assertEquals("输入的金额不能为0", tap(R.id.tv_queDing));
        type(R.id.editText, "5");
        assertEquals("请先获取验证码", tap(R.id.tv_queDing));
        type(R.id.editText, "60000");
        assertEquals("超过单笔限额50000元", tap(R.id.tv_YanZhengMa));
        type(R.id.editText, "50");
        tap(R.id.tv_YanZhengMa);
        // Changing the amount after the code was requested for 50 makes that code unusable.
        type(R.id.editText, "60");
        assertEquals("当前金额已修改,请重新获取验证码", tap(R.id.tv_queDing));
        assertEquals(0, Host.backend().user(phone).balance);
    }

    @Test
    public void aWrongCodeShowsTheFailurePanelAndRetryClearsTheForm() {
        open(true);
        type(R.id.editText, "50");
        tap(R.id.tv_YanZhengMa);
        String code = Host.backend().lastCode(phone);
        // Picks a six-digit code that is sure to differ from the issued one.
        type(R.id.editText_YanZhengMa, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误或已失效", tap(R.id.tv_queDing));
        assertTrue(visible(R.id.chongzhi_errer));
        assertEquals("验证码错误或已失效", text(R.id.textView_errer));
        assertEquals("充值失败", text(R.id.title_tv));
        // Retry hides the failure panel, clears both fields and restores the title; nothing was
        // charged.
        tap(R.id.tv_chongzhi);
        assertEquals(View.GONE, recharge.findViewById(R.id.chongzhi_errer).getVisibility());
        assertEquals("", text(R.id.editText));
        assertEquals("", text(R.id.editText_YanZhengMa));
        assertEquals("充值", text(R.id.title_tv));
        assertEquals(0, Host.backend().user(phone).balance);
    }

    @Test
    public void withoutACardTheScreenAsksForOne() {
        open(false);
        assertEquals("添加银行卡", text(R.id.tv_yingHang));
        type(R.id.editText, "50");
        // Without a card, the code request is refused.
        assertEquals("未绑定银行卡，请绑定", tap(R.id.tv_YanZhengMa));
        recharge.findViewById(R.id.relativeLayout_yinhang).performClick();
        // Tapping the bank row opens a dialog whose tv_kaiTong button leads to binding a card.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_kaiTong).performClick();
        assertEquals(BindBankCardActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }
}
