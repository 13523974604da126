/*
 * Robolectric tests of the rewards screen reached from the Mine tab of the home page, checking the
 * red-packet and coupon lists and what a tap on a row does. Each test signs up a fresh user in
 * setUp, can add welfare records straight into that user's backend entry with give before opening
 * the screen, and then reads rows through row and text. The sign-up rewards come first in each
 * list, and added records follow in the order given, which the position arguments depend on.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;

import backend.BackendServer;
import java.math.BigDecimal;
import java.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest {

    private String phone;

    @Before
    public void setUp() {
        Host.backend();
        // signUp returns the new user's phone, which is kept so give can find that user's record
        // in the backend.
        phone = Host.signUp("secret1");
    }

    /** My rewards, opened from the Mine tab of the home page. */
    private static RedPacketsActivity rewards() {
        Activity home = Host.open(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
        home.findViewById(R.id.tv_home_tab_four).performClick();
        // Host.pump runs pending work after the tab switch, before the rewards entry inside that
        // tab is clicked.
        Host.pump();
        home.findViewById(R.id.ll_hongbao).performClick();
        // The click is expected to start RedPacketsActivity, and the cast fails the test if
        // anything else was started.
        return (RedPacketsActivity) Host.next(home);
    }

    /** The row at position in the tab's list (0 red packets, 1 coupons). */
    private static View row(RedPacketsActivity rewards, int tab, int position) {
        // Fragments are looked up by index, so tab 0 must be the red-packet page and tab 1 the
        // coupon page. findViewHolderForAdapterPosition returns null for a row that is not laid
        // out, so a position off screen would throw here.
        View page = rewards.getSupportFragmentManager().getFragments().get(tab).getView();
        return ((RecyclerView) page.findViewById(R.id.rcv_redpacket)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myRewardsListsBothKindsAndUseOpensTheProducts() {
        RedPacketsActivity rewards = rewards();
        assertEquals("我的奖励", AtOnceInvestmentTest.text(rewards, R.id.title_tv));
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.tab_investmentrecords).getVisibility());
        View red = row(rewards, 0, 0);
        assertEquals("新手红包", text(red, R.id.tv_name));
        // The two kinds format their amount differently: the red packet shows 10 while the coupon
        // shows 1.00.
        assertEquals("10", text(red, R.id.tv_qianshuhuojiaxi));
        assertEquals("单笔投资满500元可用", text(red, R.id.tv_shiyongtiaojian));
        assertEquals("立即使用", text(red, R.id.tv_xuanzeshiyong));
        View coupon = row(rewards, 1, 0);
        assertEquals("新手加息券", text(coupon, R.id.tv_name));
        assertEquals("1.00", text(coupon, R.id.tv_qianshuhuojiaxi));
        assertEquals("加息天数：30天", text(coupon, R.id.tv_shiyongtiaojian));

        // Tapping the sign-up red packet sets the static isTouZiTrue flag, finishes the rewards
        // screen and returns to HomePageActivity.
        red.performClick();
        assertTrue(AtOnceInvestmentActivity.isTouZiTrue);
        assertTrue(rewards.isFinishing());
        assertTrue(Host.next(rewards) instanceof HomePageActivity);
        // The flag is static, so it is cleared here once it has been checked.
        AtOnceInvestmentActivity.isTouZiTrue = false;
    }

    private BackendServer.Welfare give(int type, String productId, boolean used, LocalDate end) {
        BackendServer.Welfare w = new BackendServer.Welfare();
        // The id appends the user's welfare count before this record is added, so each call in one
        // test gets a distinct id.
        w.id = "W" + phone + Host.backend().user(phone).welfare.size();
        w.type = type;
        w.name = "产品券";
        w.useDesc = "年年盈专享";
        // Type 1 gets an amount of 20, and any other type gets 0.02.
        w.amount = new BigDecimal(type == 1 ? "20" : "0.02");
        w.productId = productId;
        w.rateDay = 10;
        w.used = used;
        w.endDate = end;
        Host.backend().user(phone).welfare.add(w);
        return w;
    }

    @Test
    public void usedAndExpiredAreMarkedAndAProductOneOpensItsDetails() {
        // These are three records after the sign-up ones: a used red packet at tab 0 position 1,
        // an unused red packet tied to product 4 at tab 0 position 2, and a coupon that ended
        // yesterday at tab 1 position 1.
        give(1, "0", true, LocalDate.now().plusDays(5));
        give(1, "4", false, LocalDate.now().plusDays(5));
        give(2, "4", false, LocalDate.now().minusDays(1));
        RedPacketsActivity rewards = rewards();
        View used = row(rewards, 0, 1);
        assertEquals(View.VISIBLE, used.findViewById(R.id.iv_zhuangtai).getVisibility());
        // A used row shows the status image and hides the use button.
        assertEquals(View.GONE, used.findViewById(R.id.tv_xuanzeshiyong).getVisibility());
        View expired = row(rewards, 1, 1);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_zhuangtai).getVisibility());
        expired.performClick();
        used.performClick();
        // Both taps are checked at once, because getNextStartedActivity returns null only if
        // neither click started anything.
        assertEquals(null, org.robolectric.Shadows.shadowOf(rewards).getNextStartedActivity());

        row(rewards, 0, 2).performClick();
        Activity details = Host.next(rewards);
        assertTrue(details instanceof DetailsActivity);
        // The product id reaches the details screen both as the intent extra and in
        // DetailsActivity's static mProductid.
        assertEquals("4", details.getIntent().getStringExtra(BaseActivity.PRODUCTID));
        assertEquals("4", DetailsActivity.mProductid);
        assertTrue(Host.texts(details).contains("年年盈12月期"));
    }
}
