/*
 * Drives the four-tab home screen under Robolectric. openHome builds the activity and keeps its
 * controller and fragment manager, tap clicks a tab view, and assertShown checks that exactly one
 * tab's fragment is visible and its tab text selected. Host.pump() runs after each action and
 * before any assertion. The tests also rely on two static flags, LoginActivity.isLoginActivtiy and
 * AtOnceInvestmentActivity.isTouZiTrue, which the home page reads when it resumes. A
 * controller.pause().resume() is therefore what makes it switch tabs after another screen returns.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.fragment.FirstFragment;
import com.oblanex.caimaoqianbao.fragment.FourFragment;
import com.oblanex.caimaoqianbao.fragment.ThreeFragment;
import com.oblanex.caimaoqianbao.fragment.TwoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private ActivityController<HomePageActivity> controller;
    private HomePageActivity home;
    private FragmentManager fm;

    @Before
    public void setUp() {
        // Both flags are static and outlive any one activity, so they are reset here; otherwise a
        // test could start with a tab switch already pending from an earlier one.
        Host.backend();
        AtOnceInvestmentActivity.isTouZiTrue = false;
        LoginActivity.isLoginActivtiy = false;
    }

    private void openHome() {
        // setup() runs the activity through create, start and resume, so the first tab is already
        // in place when the test looks.
        controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        home = controller.get();
        fm = home.getFragmentManager();
        Host.pump();
    }

    private void tap(int tab) {
        home.findViewById(tab).performClick();
        Host.pump();
    }

    /** The tab shown is the one whose fragment is added and not hidden, and whose tab text is selected. */
    private void assertShown(int index) {
        int[] ids = {R.id.tv_home_tab_first, R.id.tv_home_tab_two, R.id.tv_home_tab_three, R.id.tv_home_tab_four};
        for (int i = 0; i < 4; i++) {
            // A tab counts as shown only if its fragment exists under tag "tabN" and is not
            // hidden. A fragment never added counts as not shown, so this passes before the other
            // tabs are first visited.
            boolean shown = fm.findFragmentByTag("tab" + i) != null && !fm.findFragmentByTag("tab" + i).isHidden();
            assertEquals("tab" + i, i == index, shown);
            // The matching tab text must be the only selected one; for index 2, ids[2] is selected
            // and the other three are not.
            assertEquals(i == index, home.findViewById(ids[i]).isSelected());
        }
    }

    @Test
    public void fourTabsSwitchAndMineWhileLoggedOutOpensLogin() {
        openHome();
        assertTrue(fm.findFragmentByTag("tab0") instanceof FirstFragment);
        assertShown(0);
        tap(R.id.tv_home_tab_two);
        assertTrue(fm.findFragmentByTag("tab1") instanceof TwoFragment);
        assertShown(1);
        tap(R.id.tv_home_tab_three);
        assertTrue(fm.findFragmentByTag("tab2") instanceof ThreeFragment);
        assertShown(2);
        tap(R.id.tv_home_tab_four);
        assertTrue(fm.findFragmentByTag("tab3") instanceof FourFragment);
        assertShown(3);
        // No one is logged in here, so the Mine tab starts LoginActivity even though the tab
        // itself switches to index 3.
        Activity login = Host.next(home);
        assertTrue(login instanceof LoginActivity);

        // back out of login without logging in: the home page comes to front on its home tab
        login.onBackPressed();
        // Backing out sets this static flag and starts HomePageActivity; the home page reacts to
        // the flag only on its next resume.
        assertTrue(LoginActivity.isLoginActivtiy);
        assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming takes the home page back through onResume, where it sees the flag,
        // shows tab 0 and clears the flag.
        controller.pause().resume();
        assertShown(0);
        assertFalse(LoginActivity.isLoginActivtiy);
        tap(R.id.tv_home_tab_first);
        assertShown(0);
    }

    @Test
    public void goOnInvestingShowsProductsOnceAndLogoutShowsHome() {
        // Signing up leaves the user logged in, so the Mine tab below opens no login screen.
        Host.signUp("123456");
        openHome();
        tap(R.id.tv_home_tab_four);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertShown(3);

        // the invest result's "继续投资" sets the flag and brings the home page to front
        AtOnceInvestmentActivity.isTouZiTrue = true;
        // On this resume the set flag moves the home page to the product tab (index 1) and clears
        // the flag.
        controller.pause().resume();
        assertShown(1);
        assertFalse(AtOnceInvestmentActivity.isTouZiTrue);
        tap(R.id.tv_home_tab_three);
        // With the flag now false, a further resume keeps the tab the user picked.
        controller.pause().resume();
        assertShown(2);

        // Mine → settings → logout: the result brings back the home tab
        tap(R.id.tv_home_tab_four);
        home.findViewById(R.id.tv_nickname).performClick();
        // The request is peeked, which leaves it in place, before Host.next takes the settings
        // screen; that way it can be passed back with the result later.
        Intent request = shadowOf(home).peekNextStartedActivity();
        Activity settings = Host.next(home);
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.btn_tuichudenglu).performClick();
        Host.pump();
        assertTrue(settings.isFinishing());
        assertFalse(User.getInstance().isLogin(home));
        // Delivers the settings screen's result code and intent to the home page as the answer to
        // that request, which sends it back to tab 0.
        shadowOf(home).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertShown(0);
    }
}
