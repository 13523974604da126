/*
 * Checks the second (products) tab. rv_product holds the featured product as a header at position
 * 0, then one row per product. Rows show rate, term and minimum amount. A tap opens details,
 * investment or login depending on whether a user is signed in. openProducts builds
 * HomePageActivity, pumps, switches tabs and pumps again. The static row helper is also used by
 * ThreeFragmentTest.
 */
package com.oblanex.caimaoqianbao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.AtOnceInvestmentActivity;
import com.oblanex.caimaoqianbao.activity.BaseActivity;
import com.oblanex.caimaoqianbao.activity.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {

    private Activity home;
    private RecyclerView list;

    @Before
    public void setUp() {
        Host.backend();
    }

    private void openProducts() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Host.pump();
        home.findViewById(R.id.tv_home_tab_two).performClick();
        Host.pump();
        list = (RecyclerView) home.findViewById(R.id.rv_product);
    }

    /** The list's view at adapter position: 0 is the header, then one per product. */
    static View row(RecyclerView list, int position) {
        // Scrolling and pumping make the RecyclerView lay out and bind that position; otherwise
        // findViewHolderForAdapterPosition can return null for an off-screen item.
        list.scrollToPosition(position);
        Host.pump();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns what the home page started: "Screen productId". */
    private String tap(View view) {
        view.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Login intents carry no PRODUCTID, which is why they read as "LoginActivity null".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(BaseActivity.PRODUCTID);
    }

    @Test
    public void productsTabShowsFeaturedHeaderAndListAndTheirTapsOpenDetailsInvestOrLogin() {
        openProducts();
        // Header plus three products: 4 items.
        assertEquals(4, list.getAdapter().getItemCount());
        // The header's second child holds the featured card's views.
        View header = ((ViewGroup) row(list, 0)).getChildAt(1);
        assertEquals("新手专享30天", text(header, R.id.tv_productname));
        assertEquals("10.0%", text(header, R.id.tv_huoqinianhualilvshuru));
        assertEquals("2.00%", text(header, R.id.tv_xinshou_lilv));
        assertEquals("月月盈3月期 8.5% 3个月 100元", text(row(list, 1), R.id.tv_title) + " " + text(row(list, 1), R.id.tv_lilv)
                + " " + text(row(list, 1), R.id.tv_qixian) + " " + text(row(list, 1), R.id.tv_qitoujine));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.shoutoujiaxihuangse).getVisibility());
        // A row with an added rate shows "base%+added%", and the added-rate badge becomes visible.
        assertEquals("年年盈12月期 10.0%+0.5%", text(row(list, 3), R.id.tv_title) + " " + text(row(list, 3), R.id.tv_lilv));
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.shoutoujiaxihuangse).getVisibility());

        assertEquals("DetailsActivity 1", tap(header));
        // Here adapter position n holds product n+1, so position 2 opens product 3 and position 3
        // yields product 4.
        assertEquals("DetailsActivity 3", tap(row(list, 2)));
        assertEquals("LoginActivity null", tap(row(list, 2).findViewById(R.id.btn_lijijiaru)));
        assertEquals("LoginActivity null", tap(header.findViewById(R.id.tv_lijijiaru)));
        Host.signUp("123456");
        // After sign-up the header's join button opens investment for product 1 instead of login.
        assertEquals("AtOnceInvestmentActivity 1", tap(header.findViewById(R.id.tv_lijijiaru)));
        row(list, 3).findViewById(R.id.btn_lijijiaru).performClick();
        Activity invest = Host.next(home);
        assertTrue(invest instanceof AtOnceInvestmentActivity);
        assertEquals("4", invest.getIntent().getStringExtra(BaseActivity.PRODUCTID));
    }

    @Test
    public void standInDownShowsTheErrorViewAndATapOnItLoadsTheList() {
        Host.backendDown();
        boolean up = false;
        try {
            openProducts();
            // On failure the list shrinks to the single error item, with its retry button visible.
            assertEquals(1, list.getAdapter().getItemCount());
            View error = row(list, 0);
            assertEquals("您的网络不给力，请刷新重试", text(error, R.id.tv_error_content));
            assertEquals(View.VISIBLE, error.findViewById(R.id.tv_bterror_view).getVisibility());
            Host.backendUp();
            up = true;
            ((ViewGroup) error).getChildAt(0).performClick();
            Host.pump();
            assertEquals(4, list.getAdapter().getItemCount());
        } finally {
            if (!up) {
                Host.backendUp();
            }
        }
    }
}
