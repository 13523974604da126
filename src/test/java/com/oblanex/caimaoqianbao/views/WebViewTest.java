/*
 * Robolectric tests of WebViewActivity, started with a URL in its STRINGURL extra. They check that
 * the page keeps the user's place across a stop and restart, that the share button appears for the
 * invite URL and is gone for another page, and that each share choice either starts a system
 * chooser with the user's invite link or starts nothing. The web field holds the activity under
 * test and share() reads it, so open() or the test itself must set it first.
 */
package com.oblanex.caimaoqianbao.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.App;
import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * The only URL in these tests whose page shows the share button; the about/platform page shows
     * none.
     */
    private static final String INVITE = "http://www.wallet.example/activity/invite?canshare=yes";
    /**
     * share() reads the activities started by this activity, so every test that calls share() must
     * first set this field.
     */
    private Activity web;

    @Before
    public void setUp() {
        Host.backend();
        // Resets the shared share flag so that the true at the invite test and the false after a
        // cancel depend only on that test's own clicks.
        App.setIsshare(false);
    }

    private Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.STRINGURL, url);
        // Also stores the activity in web, so a later share() inspects this page rather than one
        // opened earlier.
        return web = Host.open(intent);
    }

    /** Picks a choice on the share sheet now showing; returns the text handed to the system share sheet, or null. */
    private String share(int choice) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(choice).performClick();
        // Every choice, cancel included, must close the sheet before the started intent is
        // checked.
        assertFalse(sheet.isShowing());
        // This takes the intent off the queue, so a second share() in the same test sees only the
        // intent started after it. Null means the choice started nothing, as cancel does.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Joins the chooser title and the shared text, for example "分享到微信好友: " followed by the
        // invite text and link.
        return chooser.getCharSequenceExtra(Intent.EXTRA_TITLE) + ": " + send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aReturnToThePageKeepsWhereTheUserWent() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.STRINGURL, INVITE)).setup();
        WebView page = (WebView) controller.get().findViewById(R.id.webView);
        assertEquals(INVITE, shadowOf(page).getLastLoadedUrl());
        // the user follows a link on the page, leaves for another app and comes back
        page.loadUrl("http://www.wallet.example/about/platform");
        // Runs the full leave-and-return cycle. The next assertion fails if the activity loads the
        // starting URL again on restart.
        controller.pause().stop().restart().start().resume();
        assertEquals("http://www.wallet.example/about/platform", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void invitePageLoadsAndEachShareChoiceCarriesTheUsersInviteLink() {
        String phone = Host.signUp("123456");
        // The expected link ends with the signed-up user's shareFlag as the invite code.
        String link = "http://wallet.example/register?invite_code=" + Host.backend().user(phone).shareFlag;
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Host.pump();
        home.findViewById(R.id.shar_zhuanQian).performClick();
        web = Host.next(home);
        assertTrue(web instanceof WebViewActivity);
        assertEquals(INVITE, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        View button = web.findViewById(R.id.img_shar);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("分享到微信好友: 好友邀你一起赚钱啦，赶快来\n示例钱包，理财高招！\n" + link, share(R.id.sharWeixin));
        // Only the WeChat friend choice is checked for the success toast and for setting the
        // app-wide share flag.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(App.isIsshare());
        button.performClick();
        assertEquals("分享到微信朋友圈: 好友邀你一起赚钱啦，赶快来\n示例钱包，理财高招！\n" + link, share(R.id.sharPengYou));
    }

    @Test
    public void shareButtonOnlyForSharablePagesAndThePagesOwnShareLink() {
        open(INVITE);
        web.findViewById(R.id.img_shar).performClick();
        assertNull(share(R.id.sharRelQuXiao));
        assertFalse(App.isIsshare());

        open("http://www.wallet.example/about/platform");
        assertEquals(View.GONE, web.findViewById(R.id.img_shar).getVisibility());
        WebView page = (WebView) web.findViewById(R.id.webView);
        // Calls the chrome client directly to simulate the page reporting its title, which should
        // then appear in the title bar.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "平台介绍");
        assertEquals("平台介绍", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        // the page's own share link opens the sheet too; logged out, the invite code is empty
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "event://handleShare"));
        assertTrue(share(R.id.sharWeixin).endsWith("\nhttp://wallet.example/register?invite_code="));
        // An ordinary link returns false, so the WebView loads it as a normal page.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.wallet.example/about/risk"));

    }
}
