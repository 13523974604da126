/*
 * Robolectric tests of the withdrawal screen for a user with a bound card and a balance of 1000.
 * setUp opens the screen once and pumps it so its bank and balance lines load. text, type and tap
 * read fields, set them and click them, and tap returns the latest toast. Results are checked both
 * in the screen's text and in the backend's user record, where balance and withdrawal amounts are
 * in hundredths, so 1000 is 100000.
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithDrawalsMoneyTest {
    private String phone;
    private WithDrawalsMoneyActivity withdraw;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
        Host.bindCard(phone);
        Host.recharge(phone, 1000);
        withdraw = Robolectric.buildActivity(WithDrawalsMoneyActivity.class).setup().get();
        Host.pump();
    }

    private String text(int id) {
        return ((TextView) withdraw.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) withdraw.findViewById(id)).setText(value);
    }

    private String tap(int id) {
        withdraw.findViewById(id).performClick();
        Host.pump();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the view shows within the window, where a user can touch it. */
    private boolean onScreen(int id) {
        // getGlobalVisibleRect returns false when no part of the view lies within the window.
        return withdraw.findViewById(id).getGlobalVisibleRect(new Rect());
    }

    @Test
    public void userWithdrawsWithTheCodeOfTypeThree() {
        assertTrue(onScreen(R.id.ed_qian));
        assertTrue(onScreen(R.id.tv_Xia));
        assertTrue(onScreen(R.id.tv_chakanyinhangliebiao));
        assertEquals("工商银行(尾号1234)", text(R.id.tv_yingHang));
        assertEquals("限额: 50000/笔, 200000/日", text(R.id.tv_danBi));
        assertEquals("每月前3次提现免费，本月剩余免费提现次数3次", text(R.id.tv_mianfei));
        assertEquals("当前余额: 1000.00元", text(R.id.tv_yuQian));
        // Withdraw-all fills in the whole balance, and the line below the amount switches from
        // balance to fee.
        tap(R.id.tv_quanbutixian);
        assertEquals("1000.00", text(R.id.ed_qian));
        assertEquals("手续费: 2.00元", text(R.id.tv_yuQian));
        // 128.14 × 100 is 12813.99… in floating point: the request still asks for 12814 fen
        type(R.id.ed_qian, "128.14");
        assertEquals("验证码已发送", tap(R.id.tv_YanZhengMa));
        // The code typed is the last one the backend sent to this phone.
        type(R.id.editText_Phone, Host.backend().lastCode(phone));
        tap(R.id.tv_Xia);

        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tixian_success).getVisibility());
        assertEquals("提现成功", text(R.id.title_tv));
        assertEquals("工商银行(尾号1234)张*", text(R.id.tv_yinhang));
        assertEquals("128.14元", text(R.id.tv_jinQian));
        assertEquals("本次提现手续费2.00元，实际到账128.14元", text(R.id.tv_MiaoShu));
        // Only the amount leaves the balance: 100000 − 12814 = 87186, so the 2.00 fee is not taken
        // from it.
        assertEquals(87186, Host.backend().user(phone).balance);
        assertEquals(12814, Host.backend().user(phone).withdrawals.get(0).amount);
        tap(R.id.tv_wancheng);
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void amountsAreKeptInMoneyFormatAndChecked() {
        type(R.id.ed_qian, "12.345");
        // Input is cut to two decimals, a lone point gets a leading 0, and a digit typed after a
        // leading 0 is dropped.
        assertEquals("12.34", text(R.id.ed_qian));
        type(R.id.ed_qian, ".");
        assertEquals("0.", text(R.id.ed_qian));
        type(R.id.ed_qian, "05");
        assertEquals("0", text(R.id.ed_qian));
        // The code is checked before the amount, so this message wins even though 0 is below the
        // minimum.
        assertEquals("请输入验证码", tap(R.id.tv_Xia));
        type(R.id.editText_Phone, "123456");
        type(R.id.ed_qian, "");
        // Clearing the amount brings back the balance line in place of the fee line.
        assertEquals("当前余额: 1000.00元", text(R.id.tv_yuQian));
        assertEquals("请输入提现金额", tap(R.id.tv_Xia));
        type(R.id.ed_qian, "99.99");
        // 99.99 is under the 100 minimum, and 1000.01 below exceeds the 1000 balance.
        assertEquals("提现金额不能少于100元", tap(R.id.tv_Xia));
        type(R.id.ed_qian, "1000.01");
        assertEquals("卡内余额不足", tap(R.id.tv_Xia));
        // No withdrawal was recorded for any of the refused attempts.
        assertTrue(Host.backend().user(phone).withdrawals.isEmpty());
    }

    @Test
    public void aWrongCodeShowsTheFailurePanelAndRecordsAndLimitsAreALinkAway() {
        tap(R.id.tv_title_right);
        assertEquals(PresentRecordActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.tv_chakanyinhangliebiao);
        assertEquals(BankListActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        type(R.id.ed_qian, "200");
        tap(R.id.tv_YanZhengMa);
        String code = Host.backend().lastCode(phone);
        // This picks a six-digit code other than the one sent, so the code is always wrong.
        type(R.id.editText_Phone, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误或已失效", tap(R.id.tv_Xia));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tixian_errer).getVisibility());
        assertEquals("验证码错误或已失效", text(R.id.tv_errer_text));
        assertEquals("提现失败", text(R.id.title_tv));
        // Closing the failure panel brings back the form, with the amount still entered and the
        // title-right link shown.
        tap(R.id.tv_errer);
        assertEquals(View.GONE, withdraw.findViewById(R.id.tixian_errer).getVisibility());
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_title_right).getVisibility());
        assertEquals("200", text(R.id.ed_qian));
        // The balance stays at 100000.
        assertEquals(100000, Host.backend().user(phone).balance);
    }
}
