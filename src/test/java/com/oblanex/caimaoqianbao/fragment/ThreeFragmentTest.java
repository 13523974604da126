/*
 * Checks the third (activities) tab: rv_activity lists events from the backend, a row opens its
 * page in WebViewActivity, and the fragment's errorViewset and noDataView choose what the error
 * and empty views say. openActivities builds HomePageActivity, pumps, switches to tab three and
 * pumps again before keeping the list. Rows come from TwoFragmentTest.row, which scrolls to a
 * position and pumps so the holder exists.
 */
package com.oblanex.caimaoqianbao.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.HomePageActivity;
import com.oblanex.caimaoqianbao.views.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreeFragmentTest {

    private Activity home;
    private RecyclerView list;

    @Before
    public void setUp() {
        Host.backend();
    }

    private void openActivities() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Host.pump();
        home.findViewById(R.id.tv_home_tab_three).performClick();
        Host.pump();
        list = (RecyclerView) home.findViewById(R.id.rv_activity);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void activitiesTabListsTheActivitiesAndARowOpensItsPage() {
        openActivities();
        // three activities and the footer
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("新手福利 注册即送10元红包和1%加息券", text(TwoFragmentTest.row(list, 0), R.id.tv_title)
                + " " + text(TwoFragmentTest.row(list, 0), R.id.tv_titlese));
        View third = TwoFragmentTest.row(list, 2);
        assertEquals("月末加息", text(third, R.id.tv_title));
        third.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.wallet.example/activity/rate", intent.getStringExtra(WebViewActivity.STRINGURL));
    }

    @Test
    public void standInDownShowsTheErrorViewAndATapOnItLoadsTheList() {
        Host.backendDown();
        boolean up = false;
        try {
            openActivities();
            // When loading fails the adapter holds one item, and that item's first child is the
            // error view; tapping it starts the reload.
            assertEquals(1, list.getAdapter().getItemCount());
            View error = ((ViewGroup) TwoFragmentTest.row(list, 0)).getChildAt(0);
            assertEquals("您的网络不给力，请刷新重试", text(error, R.id.tv_error_content));
            Host.backendUp();
            up = true;
            error.performClick();
            Host.pump();
            assertEquals(4, list.getAdapter().getItemCount());
        } finally {
            if (!up) {
                Host.backendUp();
            }
        }
    }

    @Test
    public void errorAndEmptyViewMessages() {
        openActivities();
        // Takes the fragment tagged "tab2" as a BaseFragmentv and calls its helpers directly on
        // freshly inflated views, with no network involved.
        BaseFragmentv fragment = (BaseFragmentv) home.getFragmentManager().findFragmentByTag("tab2");
        View error = home.getLayoutInflater().inflate(R.layout.error_view, null);
        View retry = error.findViewById(R.id.tv_bterror_view);
        // no message or the network failure text: the plain picture and no retry
        for (String message : new String[]{"", "网络请求失败"}) {
            // Retry is made visible before each call, so the GONE check shows that errorViewset
            // hid it.
            retry.setVisibility(View.VISIBLE);
            fragment.errorViewset(error, message);
            assertEquals(View.GONE, retry.getVisibility());
        }
        // "请求失败" is shown as it is; any other message gives the network hint; both offer a retry
        fragment.errorViewset(error, "请求失败");
        assertEquals("请求失败", text(error, R.id.tv_error_content));
        assertEquals(View.VISIBLE, retry.getVisibility());
        fragment.errorViewset(error, "服务器维护中");
        assertEquals("您的网络不给力，请刷新重试", text(error, R.id.tv_error_content));
        assertEquals(View.VISIBLE, retry.getVisibility());

        View empty = home.getLayoutInflater().inflate(R.layout.empty_view, null);
        fragment.noDataView(empty, "暂无活动");
        assertEquals("暂无活动", text(empty, R.id.tv_no_data));
        // The network-failure text is not shown as is: the empty view falls back to its generic
        // no-content message.
        fragment.noDataView(empty, "网络请求失败");
        assertEquals("当前页面无内容", text(empty, R.id.tv_no_data));
    }
}
