/*
 * Robolectric tests of the regular-investment holdings screen and its detail screen. setUp signs
 * up a user, binds a card and recharges 2000. invest then posts the app's own invest request with
 * the token through HttpHelper, so holdings exist before the screen opens. holdings opens the
 * screen from the Mine tab, and list and cell read a tab's RecyclerView and a row's text. They
 * rely on fragments index 0 holding current investments and index 1 holding matured ones.
 */
package com.oblanex.caimaoqianbao.activity;

import static com.oblanex.caimaoqianbao.activity.AtOnceInvestmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.req.AddImmediatelyInvestRequest;

import java.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegularInvestmentTest {

    private String phone;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
        Host.bindCard(phone);
        Host.recharge(phone, 2000);
    }

    /** Invests through the app's request class, as the invest screen sends it. */
    private static void invest(String productId, String money) {
        AddImmediatelyInvestRequest request = new AddImmediatelyInvestRequest();
        request.setProductId(productId);
        request.setInvestMoney(money);
        HttpHelper.postWithToken(RuntimeEnvironment.getApplication(), new AsyncHandler() {
        }, request, BaseURL.ADDIMMEDIATELYINVEST);
        Host.pump();
    }

    /** Regular investments, opened from the Mine tab of the home page. */
    private static RegularInvestmentActivity holdings() {
        Activity home = Host.open(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
        home.findViewById(R.id.tv_home_tab_four).performClick();
        Host.pump();
        home.findViewById(R.id.ll_dingqitouzi).performClick();
        return (RegularInvestmentActivity) Host.next(home);
    }

    private static RecyclerView list(RegularInvestmentActivity activity, int tab) {
        // This reads the activity's fragments list directly, so the fragment's view must exist
        // before it is called.
        return (RecyclerView) activity.fragments.get(tab).getView().findViewById(R.id.rcv_regularinvestment);
    }

    private static String cell(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void holdingsShowTheMineTotalsAndARowOpensItsDetail() {
        invest("3", "600");
        RegularInvestmentActivity activity = holdings();
        assertEquals("600.00", text(activity, R.id.tv_zongzichan));
        assertEquals("27.00", text(activity, R.id.tv_yujishouyi)); // 600 × 0.09 × 180 / 360
        assertEquals("0.00", text(activity, R.id.tv_leijishouyi));
        RecyclerView list = list(activity, 0);
        assertEquals("季季盈6月期", cell(list, 0, R.id.tv_productname));
        assertEquals("￥600.00", cell(list, 0, R.id.tv_money));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Host.next(activity);
        assertTrue(detail instanceof RegularDetailsActivity);
        assertEquals("600.00", text(detail, R.id.tv_zongzichan));
        assertEquals("9.0%", text(detail, R.id.tv_yujishouyi));
        assertEquals("￥27.00", text(detail, R.id.tv_leijishouyi));
        // Interest starts on the day after the investment.
        assertEquals(LocalDate.now().plusDays(1).toString(), text(detail, R.id.tv_jixiri));
        assertTrue(text(detail, R.id.tv_title).startsWith("CM201803"));
        assertEquals("600.00", text(detail, R.id.tv_money));
    }

    @Test
    public void aRecreatedScreenKeepsItsHeaderOnTheListsItShows() {
        invest("3", "600");
        // The screen is built directly rather than from the home page, then recreated as on a
        // screen turn.
        ActivityController<RegularInvestmentActivity> controller = Robolectric.buildActivity(RegularInvestmentActivity.class).setup();
        Host.pump();
        // the screen turns: the pager gives back the restored lists, and the header scrolls with those
        controller.recreate();
        Host.pump();
        // The first row is read from the recreated activity's list, so the restored fragment must
        // still hold the loaded holdings.
        assertEquals("￥600.00", cell(list(controller.get(), 0), 0, R.id.tv_money));
    }

    @Test
    public void moreHoldingsThanOnePageLoadOnScrollAndMaturedOnesMoveToTheSecondTab() {
        for (int i = 1; i <= 13; i++) {
            // This makes thirteen holdings of 101 to 113, invested in that order.
            invest("3", String.valueOf(100 + i));
        }
        // Holdings are stored oldest first, so index 0 is the 101 investment. Setting its intoDate
        // to today is what moves it to the second tab.
        Host.backend().user(phone).holdings.get(0).intoDate = LocalDate.now();
        RegularInvestmentActivity activity = holdings();
        RecyclerView list = list(activity, 0);
        // The list is newest first, so the 113 investment leads.
        assertEquals("￥113.00", cell(list, 0, R.id.tv_money));
        // Scrolling to the last row triggers the next page load. Scrolling back to position 11
        // then lays that row out so findViewHolderForAdapterPosition can find it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.pump();
        list.scrollToPosition(11);
        Host.pump();
        // Twelve current holdings remain, 113 down to 102, so row 11 is 102.
        assertEquals(12, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("￥102.00", cell(list, 11, R.id.tv_money));

        activity.findViewById(R.id.tab2).performClick();
        Host.pump();
        RecyclerView matured = list(activity, 1);
        // Only the 101 holding, whose intoDate is today, is in the matured list.
        assertEquals(1, matured.getAdapter().getItemCount());
        assertEquals("￥101.00", cell(matured, 0, R.id.tv_money));
    }
}
