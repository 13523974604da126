/*
 * Drives the first tab of HomePageActivity under Robolectric. It checks the texts that tab fills
 * in and the screen each tap starts. Every test calls openHome first, because the text, row and
 * card helpers read views from the shared home field. Host.pump() runs after each step that loads
 * data, before any view is read. tap turns the started Intent into one string, the short class
 * name plus a product id or URL extra, so each check is a single equality. Tests that switch the
 * backend off or change its seed data undo that in a finally block, even when an assertion fails.
 */
package com.oblanex.caimaoqianbao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.AtOnceInvestmentActivity;
import com.oblanex.caimaoqianbao.activity.BaseActivity;
import com.oblanex.caimaoqianbao.activity.HomePageActivity;
import com.oblanex.caimaoqianbao.views.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {

    /**
     * Prefix of every WebViewActivity URL this tab is expected to open; the tests append a path to
     * it.
     */
    private static final String SITE = "http://www.wallet.example/";
    private Activity home;

    @Before
    public void setUp() {
        Host.backend();
    }

    private void openHome() {
        // setup() takes the activity through create, start and resume; the pump after it lets the
        // page's requests finish so the views hold data before anything is asserted.
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Host.pump();
    }

    private String text(int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Child i of ll_dingqi, one view per listed product; assertFilled expects exactly three.
     */
    private View row(int i) {
        return ((ViewGroup) home.findViewById(R.id.ll_dingqi)).getChildAt(i);
    }

    private View card() {
        // The featured card is the first and only child of xinshou.
        return ((ViewGroup) home.findViewById(R.id.xinshou)).getChildAt(0);
    }

    /** Taps the view and returns what the home page started: "Screen extra". */
    private String tap(View view) {
        view.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Detail and investment screens carry PRODUCTID, web pages carry STRINGURL; a login intent
        // has neither, so the STRINGURL lookup yields null and the result reads "LoginActivity
        // null".
        String extra = intent.getStringExtra(intent.hasExtra(BaseActivity.PRODUCTID) ? BaseActivity.PRODUCTID : WebViewActivity.STRINGURL);
        // Keeps only what follows the last dot, so ".activity.DetailsActivity" becomes
        // "DetailsActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + extra;
    }

    /**
     * Checks that the page loaded: the error view is gone, one card and three rows are present (a
     * reload must rebuild them, not add to them), and the user count equals the size of the
     * backend's users() list at the moment of the check.
     */
    private void assertFilled() {
        assertEquals(View.GONE, home.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.easylayout).getVisibility());
        assertEquals("财猫钱包新手专享标上线，注册即送10元红包和1%加息券", text(R.id.tv_bell));
        assertEquals("新手专享30天", text(card(), R.id.tv_productname));
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.xinshou)).getChildCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_dingqi)).getChildCount());
        assertEquals(String.valueOf(Host.backend().users().size()), text(R.id.tv_yonghuzongshu));
        // The total must be digits, a dot and exactly two decimals, e.g. "1234.50".
        assertTrue(text(R.id.tv_leijijiaoyie).matches("\\d+\\.\\d\\d"));
    }

    @Test
    public void homeTabShowsTheStandInsDataAndTapsOpenTheirScreens() {
        openHome();
        assertFilled();
        assertEquals("平台介绍 风险管理 资产介绍 分享赚钱", text(R.id.tv_platformintroduction) + " " + text(R.id.tv_riskmanagement)
                + " " + text(R.id.tv_assetsintroduction) + " " + text(R.id.tv_sharemoney));
        // The banner's first child is taken as its ViewPager, and three pages are expected.
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());

        assertEquals("WebViewActivity " + SITE + "activity/newcomer", tap(pages.getChildAt(0)));
        assertEquals("WebViewActivity " + SITE + "about/platform", tap(home.findViewById(R.id.shar_pingtai)));
        assertEquals("WebViewActivity " + SITE + "about/risk", tap(home.findViewById(R.id.shar_fengxian)));
        assertEquals("WebViewActivity " + SITE + "about/assets", tap(home.findViewById(R.id.shar_jieshao)));
        assertEquals("WebViewActivity " + SITE + "activity/invite?canshare=yes", tap(home.findViewById(R.id.shar_zhuanQian)));
        assertEquals("WebViewActivity " + SITE + "about/bank", tap(home.findViewById(R.id.iv_bottom1)));
        assertEquals("WebViewActivity " + SITE + "about/risk", tap(home.findViewById(R.id.iv_bottom2)));
        assertEquals("WebViewActivity " + SITE + "about/disclosure", tap(home.findViewById(R.id.iv_bottom3)));
        assertEquals("WebViewActivity " + SITE + "about/contact", tap(home.findViewById(R.id.iv_bottom4)));
        // Card and row bodies open details with their own product id, while the join buttons open
        // login because nobody is signed in yet.
        assertEquals("DetailsActivity 1", tap(card()));
        assertEquals("DetailsActivity 2", tap(row(0)));
        assertEquals("DetailsActivity 4", tap(row(2)));
        assertEquals("LoginActivity null", tap(card().findViewById(R.id.tv_lijijiaru)));
        assertEquals("LoginActivity null", tap(row(1).findViewById(R.id.btn_lijijiaru)));

        // Once signed up, the same row button starts AtOnceInvestmentActivity; Host.next returns
        // that activity, so its own intent can be checked for product 3.
        Host.signUp("123456");
        row(1).findViewById(R.id.btn_lijijiaru).performClick();
        Activity invest = Host.next(home);
        assertTrue(invest instanceof AtOnceInvestmentActivity);
        assertEquals("3", invest.getIntent().getStringExtra(BaseActivity.PRODUCTID));
        assertEquals("AtOnceInvestmentActivity 1", tap(card().findViewById(R.id.tv_lijijiaru)));
    }

    @Test
    public void rateTextsFollowTheirRules() {
        openHome();
        // featured: base + added rate as one float percentage; the added rate alone with two decimals
        assertEquals("10.0%", text(card(), R.id.tv_huoqinianhualilvshuru));
        assertEquals("2.00%", text(card(), R.id.tv_xinshou_lilv));
        assertEquals(View.VISIBLE, card().findViewById(R.id.relativeLayout_back).getVisibility());
        assertEquals(View.VISIBLE, card().findViewById(R.id.textView_xinshou).getVisibility());
        assertEquals("100元起投 随存随取", text(card(), R.id.tv_suicunsuiqu));
        // rows: base alone when nothing is added, else "base%+added%"; the badge follows addRateReason
        assertEquals("8.5% 3个月 100元", text(row(0), R.id.tv_lilv) + " " + text(row(0), R.id.tv_qixian) + " " + text(row(0), R.id.tv_qitoujine));
        assertEquals(View.GONE, row(0).findViewById(R.id.shoutoujiaxihuangse).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_xinshouxiangou).getVisibility());
        assertEquals("10.0%+0.5% 12个月 1000元", text(row(2), R.id.tv_lilv) + " " + text(row(2), R.id.tv_qixian) + " " + text(row(2), R.id.tv_qitoujine));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.shoutoujiaxihuangse).getVisibility());
    }

    /** Pulls the page down and lets it go, as a finger would. */
    private void pull() {
        View layout = home.findViewById(R.id.easylayout);
        int[] ys = {20, 40, 100, 200, 300, 300};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 100, ys[i], 0));
        }
        // Lets the reload started by the release complete before the caller asserts.
        Host.pump();
    }

    @Test
    public void pullToRefreshLoadsAgain() {
        openHome();
        // Signing up before the pull raises the backend's user count, and assertFilled compares
        // against the new size.
        Host.signUp("123456");
        pull();
        // the new user is counted, and the card and rows are rebuilt, not stacked
        assertFilled();

        // the stand-in now gives two icons: a slot without its icon opens nothing
        JsonObject seed = ReflectionHelpers.getField(Host.backend(), "seed");
        JsonArray icons = seed.getAsJsonArray("icons");
        JsonArray two = new JsonArray();
        two.add(icons.get(0));
        two.add(icons.get(1));
        seed.add("icons", two);
        try {
            pull();
            // shar_zhuanQian is the fourth of the icon views tapped above, so with two icons
            // loaded its tap starts nothing.
            home.findViewById(R.id.shar_zhuanQian).performClick();
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        } finally {
            // Restores the original array whether or not the assertions passed.
            seed.add("icons", icons);
        }
    }

    @Test
    public void standInDownShowsTheErrorViewAndRetryFillsThePage() {
        Host.backendDown();
        // up records whether backendUp has already run, so finally calls it only when the test
        // failed before that point.
        boolean up = false;
        try {
            openHome();
            assertEquals(View.VISIBLE, home.findViewById(R.id.error_view).getVisibility());
            assertEquals("您的网络不给力，请刷新重试", text(R.id.tv_error_content));
            assertEquals(View.GONE, home.findViewById(R.id.easylayout).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.tv_kong).getVisibility());
            // the icons do nothing before a page has loaded
            home.findViewById(R.id.shar_pingtai).performClick();
            assertEquals(null, shadowOf(home).getNextStartedActivity());

            Host.backendUp();
            up = true;
            // tv_bterror_view is the retry button; after the pump the page must pass the same
            // checks as a normal load.
            home.findViewById(R.id.tv_bterror_view).performClick();
            Host.pump();
            assertFilled();
        } finally {
            if (!up) {
                Host.backendUp();
            }
        }
    }
}
