/*
 * Tests the product details screen: its figures, its tabs for project details, borrow orders and
 * investment records, the income calculator popup, next-page loading with retry after a failure,
 * and how it behaves with no added rate, no login or no backend. open() starts the screen for a
 * product and stores it in details. row(), tab(), loadMoreRow() and rows() then reach its lists
 * through its fragments and view pager, and pump after acting so replies and layout are done.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.req.AddImmediatelyInvestRequest;
import com.oblanex.caimaoqianbao.views.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * The screen under test, set by open() or by a test that reaches it from the home page.
     */
    private DetailsActivity details;

    @Before
    public void setUp() {
        Host.backend();
    }

    private DetailsActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra(BaseActivity.PRODUCTID, productId);
        return details = (DetailsActivity) Host.open(intent);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(details.getWindow().getDecorView(), id);
    }

    private View row(int tab, int position) {
        // Scrolling first gets the row laid out, since findViewHolderForAdapterPosition finds only
        // rows that have been.
        RecyclerView list = (RecyclerView) details.fragments.get(tab).getScrollableView();
        list.scrollToPosition(position);
        Host.pump();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int tab(int id) {
        details.findViewById(id).performClick();
        Host.pump();
        // Returns the pager page the click selected, so tab(R.id.tab2) is 1 and can index
        // details.fragments.
        return ((ViewPager) details.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void detailsShowFiguresFourTabsAndInvest() {
        // an investor with a holding in the featured product, logged in
        String phone = Host.signUp("123456");
        Host.bindCard(phone);
        Host.recharge(phone, 1000);
        // The investment is posted straight to the backend with the user's token. The empty
        // handler ignores the reply, because only the stored record matters to the tabs.
        AddImmediatelyInvestRequest invest = new AddImmediatelyInvestRequest();
        invest.setProductId("1");
        invest.setInvestMoney("500");
        HttpHelper.postWithToken(RuntimeEnvironment.getApplication(), new AsyncHandler() {
        }, invest, BaseURL.ADDIMMEDIATELYINVEST);
        Host.pump();

        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Host.pump();
        ((ViewGroup) home.findViewById(R.id.xinshou)).getChildAt(0).performClick();
        details = (DetailsActivity) Host.next(home);
        // 83.33 matches 10000 × (0.08 + 0.02) / 360 × 30, the same total the calculator gives for
        // 10000.
        assertEquals("新手专享30天 8.00% 2.00% 83.33", text(R.id.title_tv) + " " + text(R.id.tv_qian) + " " + text(R.id.tv_lvxi)
                + " " + text(R.id.tv_qianqian));
        // There is at least the investor added above.
        assertTrue(Integer.parseInt(text(R.id.tv_renshu)) >= 1);
        assertTrue(text(R.id.tv_money).matches("\\d+\\.\\d\\d元"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.linear).getVisibility());

        // project details with its agreement page
        details.findViewById(R.id.Linear_xieYi).performClick();
        assertEquals("http://www.lender.example/loanagree",
                shadowOf(details).getNextStartedActivity().getStringExtra(WebViewActivity.STRINGURL));
        // borrow orders: averages, rows, and a row opens its borrower's detail
        assertEquals(1, tab(R.id.tab2));
        // Row 0 of borrow orders holds the averages; order rows start at position 1.
        assertEquals("50000.00元", text(row(1, 0), R.id.tv_renjv));
        assertEquals("CM2018010102 装修", text(row(1, 2), R.id.tv_zhouzhuan) + " " + text(row(1, 2), R.id.tv_zijin));
        row(1, 1).performClick();
        Activity biao = Host.next(details);
        assertEquals("B101", biao.getIntent().getStringExtra(BaseActivity.BORROWORDERID));
        assertEquals("CM2018010101 10.0 张** 35 未逾期 上海市浦东新区", text(biao.getWindow().getDecorView(), R.id.tv_srollView_title)
                + " " + text(biao.getWindow().getDecorView(), R.id.tv_lilv) + " " + text(biao.getWindow().getDecorView(), R.id.tv_name)
                + " " + text(biao.getWindow().getDecorView(), R.id.tv_age) + " " + text(biao.getWindow().getDecorView(), R.id.tv_yuqi)
                + " " + text(biao.getWindow().getDecorView(), R.id.tv_address));
        // investment records: the newest first, the name masked
        assertEquals(2, tab(R.id.tab3));
        // The phone is masked as its first three digits, four stars, then the digits from the
        // eighth on.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7) + " 500.00",
                text(row(2, 0), R.id.tv_name) + " " + text(row(2, 0), R.id.tv_money));
        assertEquals(3, tab(R.id.tab4));
        assertEquals(0, tab(R.id.tab1));

        details.findViewById(R.id.liji_touzi).performClick();
        Activity next = Host.next(details);
        assertTrue(next instanceof AtOnceInvestmentActivity);
        // The invest button passes on the id of the product shown.
        assertEquals("1", next.getIntent().getStringExtra(BaseActivity.PRODUCTID));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void calculatorComputesAsItsWatcherSays() {
        open("1");
        details.findViewById(R.id.calculator).performClick();
        // the soft keyboard takes 270 px of the window: the calculator pops up
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(ShadowDisplay.getDefaultDisplay().getHeight() - 270);
        details.getWindow().getDecorView().requestLayout();
        Host.pump();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // it stands on the keyboard: 270 px up from the bottom, on a screen of two pixels a dip
        assertEquals(270, ((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).y);
        assertEquals("预期收益分析(30天)", text(popup, R.id.tv_shouyi));
        EditText amount = (EditText) popup.findViewById(R.id.ed_jinE);
        // Each case is the typed input, the text the watcher leaves, and the income line. 10000
        // gives 10000 × 0.08 / 360 × 30 = 66.67 plus 10000 × 0.02 / 360 × 30 = 16.67. 12.345 is
        // cut to 12.34, which gives 0.08 + 0.02. A lone point becomes "0.", a leading zero is
        // dropped, and an empty field shows 0.00 alone.
        String[][] cases = {{"10000", "10000", "66.67  +  16.67"}, {"12.345", "12.34", "0.08  +  0.02"},
                {".", "0.", "0.00  +  0.00"}, {"05", "0", "0.00  +  0.00"}, {"", "", "0.00"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            assertEquals(c[1], amount.getText().toString());
            assertEquals(c[2], text(popup, R.id.textView));
        }
    }

    /** A new user with a card invests 100 in product 3 eleven times: two pages of its investment records. */
    private static void investElevenTimesInProductThree() {
        String phone = Host.signUp("123456");
        Host.bindCard(phone);
        // 1100 covers eleven investments of 100.
        Host.recharge(phone, 1100);
        // Eleven records exceed the first page of ten, so a second page exists.
        for (int i = 0; i < 11; i++) {
            AddImmediatelyInvestRequest invest = new AddImmediatelyInvestRequest();
            invest.setProductId("3");
            invest.setInvestMoney("100");
            HttpHelper.postWithToken(RuntimeEnvironment.getApplication(), new AsyncHandler() {
            }, invest, BaseURL.ADDIMMEDIATELYINVEST);
            Host.pump();
        }
    }

    /** Scrolls the list of the tab to its end, where the load-more row asks for the next page; that row. */
    private TextView loadMoreRow(int tab) {
        RecyclerView list = (RecyclerView) details.fragments.get(tab).getScrollableView();
        // The load-more row is the adapter's last item, one past the data rows that rows() counts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.pump();
        return (TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    private int rows(int tab) {
        // Counts data rows only; the load-more row is not part of getData.
        return ((BaseQuickAdapter) ((RecyclerView) details.fragments.get(tab).getScrollableView()).getAdapter()).getData().size();
    }

    @Test
    public void aFailedNextPageOfBorrowOrdersOrInvestorsIsAskedForAgainOnTap() {
        investElevenTimesInProductThree();
        open("3");
        // The first pages are already loaded, so only the next-page requests meet the downed
        // backend.
        Host.backendDown();
        try {
            for (int tab : new int[]{R.id.tab2, R.id.tab3}) {
                // tab(tab) returns the page index, so each check reads the clicked tab's fragment;
                // both lists stop at ten rows.
                assertEquals(10, rows(tab(tab)));
                assertEquals("加载失败，点击重试", loadMoreRow(tab(tab)).getText().toString());
            }
        } finally {
            // Restored in finally, so a failed assertion does not leave the backend down for later
            // tests.
            Host.backendUp();
        }
        // the fresh stand-in has its 12 borrow orders again, and 11 new investments
        investElevenTimesInProductThree();
        // Tapping the failed row asks for the next page again, and borrow orders grow to all 12.
        loadMoreRow(1).performClick();
        Host.pump();
        assertEquals(12, rows(1));
        tab(R.id.tab3);
        loadMoreRow(2).performClick();
        Host.pump();
        // Investment records grow to eleven, one past the first page.
        assertEquals(11, rows(2));
    }

    @Test
    public void noAddedRateHidesItsFiguresAndAFailedLoadRefusesToInvest() {
        open("2");
        assertEquals("8.50%", text(R.id.tv_qian));
        // Product 2 has no added rate, so the rate, its plus sign and the R.id.linear block are
        // hidden.
        assertEquals(View.GONE, details.findViewById(R.id.tv_lvxi).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.text_jiahao).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.linear).getVisibility());
        details.findViewById(R.id.liji_touzi).performClick();
        // No one is signed in during this test, so investing leads to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        Host.backendDown();
        try {
            open("1");
            assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
            // The reset shows that the second toast comes from the invest tap and not from
            // loading.
            ShadowToast.reset();
            details.findViewById(R.id.liji_touzi).performClick();
            assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
            // With the product not loaded, investing starts no screen.
            assertNull(shadowOf(details).getNextStartedActivity());
        } finally {
            Host.backendUp();
        }
    }
}
