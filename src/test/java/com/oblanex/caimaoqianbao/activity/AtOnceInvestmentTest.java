/*
 * Exercises the immediate-investment form against the local backend: amount entry and stepping,
 * projected income, the red packet and coupon pickers, the agreement and balance checks, and the
 * success and failure panels. Each test signs up a fresh user. rich() adds a bound card and a
 * balance, invest() opens the form for a product, pick() runs a picker round trip, and pay() taps
 * pay and pumps so the reply is on screen. Results are checked on screen and in the backend's
 * stored user, whose money figures are in hundredths of a yuan.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;

import backend.BackendServer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtOnceInvestmentTest {

    /**
     * Phone of the account signed up for the current test; it is used to read that user back from
     * the backend.
     */
    private String phone;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
    }

    /** A user with a bound card and {@code yuan} on the balance. */
    private void rich(int yuan) {
        Host.bindCard(phone);
        Host.recharge(phone, yuan);
    }

    private static AtOnceInvestmentActivity invest(String productId) {
        // The product id is carried under BaseActivity.PRODUCTID, the same key the details screen
        // sets when it starts this form.
        return (AtOnceInvestmentActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), AtOnceInvestmentActivity.class)
                .putExtra(BaseActivity.PRODUCTID, productId));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The row at position of the list on screen, laid out as the user sees it. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the
        // position asked for must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the red packet or coupon picker from the form, taps the first row and hands the pick back; the picker. */
    private static Activity pick(AtOnceInvestmentActivity invest, int entry) {
        invest.findViewById(entry).performClick();
        Activity picker = Host.next(invest);
        row(picker, R.id.rcv_redpacket, 0).performClick();
        // A picker that accepts the tap finishes with a result, which Robolectric does not deliver
        // by itself, so the result is handed to the form here. A refused pick leaves the picker
        // open and delivers nothing.
        if (picker.isFinishing()) {
            shadowOf(invest).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        return picker;
    }

    /** The product's remaining amount in whole yuan, as the form shows it. */
    private static int remain(Activity invest) {
        // Takes the integer part of the maximum shown in text_qiTou; for example, "最高可投资12345.67元"
        // yields 12345, and text in any other form fails the assertion.
        Matcher m = Pattern.compile("最高可投资(\\d+)\\.\\d+元").matcher(text(invest, R.id.text_qiTou));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    private static void pay(Activity invest) {
        invest.findViewById(R.id.tv_fuKuan).performClick();
        // Pumping lets the payment request and its reply finish, so toasts, panels and the
        // backend's state all reflect the tap.
        Host.pump();
    }

    @Test
    public void investsWithRedPacketAndCouponFromTheDetailsScreen() {
        rich(2000);
        Activity details = Host.open(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra(BaseActivity.PRODUCTID, "2"));
        details.findViewById(R.id.liji_touzi).performClick();
        AtOnceInvestmentActivity invest = (AtOnceInvestmentActivity) Host.next(details);
        // A recharge of 2000 shows as 2000.00, and the amount starts at 1000.
        assertEquals("2000.00", text(invest, R.id.tv_yuE));
        assertEquals("工商银行", text(invest, R.id.tv_yingHang));
        assertEquals("1000", text(invest, R.id.ed_qian));
        assertEquals("21.25", text(invest, R.id.tv_shouyi)); // 1000 × 0.085 / 360 × 90
        // Read before paying, so the test can check that it drops by exactly the amount invested.
        int remain = remain(invest);

        pick(invest, R.id.LinearLayout_hongBao);
        assertEquals("10.0", text(invest, R.id.tv_hongBao));
        // The 10 yuan red packet is added straight to income: 21.25 + 10 = 31.25.
        assertEquals("31.25", text(invest, R.id.tv_shouyi));
        pick(invest, R.id.LinearLayout_JiaXi);
        assertEquals("1.0%", text(invest, R.id.tv_JiaXi));
        assertEquals("33.75", text(invest, R.id.tv_shouyi)); // 1000 × (0.085 + 0.01) / 360 × 90 + 10

        ((CheckBox) invest.findViewById(R.id.image_xieyi)).setChecked(true);
        pay(invest);
        assertEquals(View.VISIBLE, invest.findViewById(R.id.touzi_success).getVisibility());
        assertEquals("1000.00", text(invest, R.id.touzi_success_qian));
        assertEquals("10.00", text(invest, R.id.touzi_success_hongbao));
        BackendServer.User user = Host.backend().user(phone);
        // 200000 less the 100000 invested, plus 1000 matching the 10 yuan red packet, gives
        // 101000.
        assertEquals(101000, user.balance);
        assertEquals(100000, user.holdings.get(0).money);
        assertTrue(user.welfare.get(0).used && user.welfare.get(1).used);
        // A newly opened form for the same product shows the remaining amount reduced by the 1000
        // just invested.
        assertEquals(remain - 1000, remain(invest("2")));

        invest.findViewById(R.id.tv_jixuTouzi).performClick();
        assertTrue(AtOnceInvestmentActivity.isTouZiTrue);
        assertTrue(Host.next(invest) instanceof HomePageActivity);
        // isTouZiTrue is static, so it is reset here to keep its true value out of later tests.
        AtOnceInvestmentActivity.isTouZiTrue = false;
    }

    @Test
    public void amountStepsIncomeAndChecksKeepToTheProductAndBalance() {
        rich(500);
        AtOnceInvestmentActivity invest = invest("2");
        invest.findViewById(R.id.image_jian).performClick();
        // One tap on minus steps the default 1000 down by 100.
        assertEquals("900", text(invest, R.id.ed_qian));
        set(invest, R.id.ed_qian, "150");
        invest.findViewById(R.id.image_jian).performClick();
        // 150 less 100 would fall below the 100 minimum, so the amount is held at 100 and a toast
        // is shown.
        assertEquals("100", text(invest, R.id.ed_qian));
        assertEquals("最低投资100元", ShadowToast.getTextOfLatestToast());
        // an amount with cents steps by 100 and keeps its cents
        set(invest, R.id.ed_qian, "150.5");
        invest.findViewById(R.id.image_jiahao).performClick();
        assertEquals("250.5", text(invest, R.id.ed_qian));
        invest.findViewById(R.id.image_jian).performClick();
        assertEquals("150.5", text(invest, R.id.ed_qian));
        String most = String.valueOf(remain(invest));
        set(invest, R.id.ed_qian, most);
        invest.findViewById(R.id.image_jiahao).performClick();
        // At the product's remaining amount the plus step is refused, and the toast names the
        // maximum with its decimals.
        assertEquals(most, text(invest, R.id.ed_qian));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最高投资" + most + "."));
        set(invest, R.id.ed_qian, "2000");
        // 2000 × 0.085 / 360 × 90 = 42.50; income follows the typed amount with no tap needed.
        assertEquals("42.50", text(invest, R.id.tv_shouyi));

        pay(invest);
        // With the agreement unchecked, this toast is shown even though 2000 exceeds the 500
        // balance.
        assertEquals("是否同意该协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) invest.findViewById(R.id.image_xieyi)).setChecked(true);
        set(invest, R.id.ed_qian, "");
        pay(invest);
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());
        set(invest, R.id.ed_qian, "05");
        // A leading zero is not kept: typing "05" leaves "0".
        assertEquals("0", text(invest, R.id.ed_qian));
        pay(invest);
        assertEquals("输入的金额不能为0", ShadowToast.getTextOfLatestToast());
        set(invest, R.id.ed_qian, "50");
        pay(invest);
        // Paying with 50 resets the amount to the 100 minimum instead of sending the payment.
        assertEquals("100", text(invest, R.id.ed_qian));
        assertEquals("最低投资100元", ShadowToast.getTextOfLatestToast());
        set(invest, R.id.ed_qian, "600");
        pay(invest);
        assertEquals("您卡内余额不足,请充值", ShadowToast.getTextOfLatestToast());
        // 600 exceeds the 500 balance, so the form sends the user to recharge and nothing is
        // invested.
        assertTrue(Host.next(invest) instanceof RechargeActivity);
        assertTrue(Host.backend().user(phone).holdings.isEmpty());
    }

    @Test
    public void welfareBelowItsMinimumCannotBePickedAndTheStandInRefusesItToo() {
        rich(2000);
        AtOnceInvestmentActivity invest = invest("2");
        set(invest, R.id.ed_qian, "300");
        // At 300 the red packet's minimum is not met, so the tapped row is refused and the picker
        // stays open.
        Activity picker = pick(invest, R.id.LinearLayout_hongBao);
        assertFalse(picker.isFinishing());
        assertEquals("红包", text(picker, R.id.title_tv));
        assertEquals(View.GONE, picker.findViewById(R.id.tab_investmentrecords).getVisibility());
        // The refused row shows its iv_zhuangtai status view.
        assertEquals(View.VISIBLE, row(picker, R.id.rcv_redpacket, 0).findViewById(R.id.iv_zhuangtai).getVisibility());

        set(invest, R.id.ed_qian, "1000");
        // At 1000 the red packet is accepted. The amount is then lowered to 200, so the payment
        // reaches the backend with a red packet whose 500 minimum is not met.
        pick(invest, R.id.LinearLayout_hongBao);
        set(invest, R.id.ed_qian, "200");
        ((CheckBox) invest.findViewById(R.id.image_xieyi)).setChecked(true);
        pay(invest);
        assertEquals(View.VISIBLE, invest.findViewById(R.id.touzi_ereer).getVisibility());
        assertEquals("投资失败", text(invest, R.id.title_tv));
        assertEquals("红包不满足使用条件：单笔投资满500元可用", text(invest, R.id.tv_errer_text));
        // The refused payment leaves the balance at the full 200000.
        assertEquals(200000, Host.backend().user(phone).balance);

        invest.findViewById(R.id.tv_errer).performClick();
        assertEquals(View.GONE, invest.findViewById(R.id.touzi_ereer).getVisibility());
        assertEquals(View.VISIBLE, invest.findViewById(R.id.scrollView).getVisibility());
        // Closing the error panel clears the chosen red packet, so the retry is paid without it.
        assertEquals("", text(invest, R.id.tv_hongBao));
        set(invest, R.id.ed_qian, "200");
        pay(invest);
        assertEquals(View.VISIBLE, invest.findViewById(R.id.touzi_success).getVisibility());
        // 200000 less the 20000 that the 200 yuan invested comes to.
        assertEquals(180000, Host.backend().user(phone).balance);
    }

    @Test
    public void withoutACardPayingIsRefusedAndTheCardRowOffersBinding() {
        AtOnceInvestmentActivity invest = invest("2");
        // With no bound card, the bank row offers to add one.
        assertEquals("添加银行卡", text(invest, R.id.tv_yingHang));
        ((CheckBox) invest.findViewById(R.id.image_xieyi)).setChecked(true);
        pay(invest);
        assertEquals(invest.getString(R.string.qingxiankaitongyinhangcunguan), ShadowToast.getTextOfLatestToast());
        // Paying is refused before any screen is started.
        assertNull(shadowOf(invest).getNextStartedActivity());
        invest.findViewById(R.id.relativeLayout_yinhang).performClick();
        // The card row opens a dialog whose open button leads to card binding.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_kaiTong).performClick();
        assertTrue(Host.next(invest) instanceof BindBankCardActivity);
    }
}
