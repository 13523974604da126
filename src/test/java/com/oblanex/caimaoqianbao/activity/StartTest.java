/*
 * Robolectric tests of app start from LandingActivity, which after its delay finishes and opens
 * either the home page or a gesture screen. setUp grants permissions, and a new user goes straight
 * to HomePageActivity, whose tab fragments are tagged tab0 to tab3 and are hidden or shown as tabs
 * are clicked. start signs a user up, sets that user's gesture, runs the landing screen and
 * returns what it opened.
 */
package com.oblanex.caimaoqianbao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.fragment.FirstFragment;
import com.oblanex.caimaoqianbao.fragment.ThreeFragment;
import com.oblanex.caimaoqianbao.fragment.TwoFragment;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureVerifyActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.backend();
        Host.grantPermissions();
    }

    @Test
    public void newUserReachesHomePageWithItsTabs() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // This advances the main looper by 600 ms so the landing screen's delayed step runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(landing.isFinishing());
        Activity home = Host.next(landing);
        assertTrue(home instanceof HomePageActivity);
        FragmentManager fm = home.getFragmentManager();
        assertTrue(fm.findFragmentByTag("tab0") instanceof FirstFragment);

        // Switching tabs adds the new tab's fragment and hides the previous one rather than
        // removing it.
        home.findViewById(R.id.tv_home_tab_two).performClick();
        Host.pump();
        assertTrue(fm.findFragmentByTag("tab1") instanceof TwoFragment);
        assertTrue(fm.findFragmentByTag("tab0").isHidden());
        home.findViewById(R.id.tv_home_tab_three).performClick();
        Host.pump();
        assertTrue(fm.findFragmentByTag("tab2") instanceof ThreeFragment);
        assertFalse(fm.findFragmentByTag("tab2").isHidden());
    }

    private Activity start(String gesture) {
        Host.signUp("secret1");
        User.getInstance().setShoushipasswords(RuntimeEnvironment.getApplication(), gesture);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return Host.next(landing);
    }

    @Test
    public void loggedInUserSetsOrVerifiesTheGestureFirst() {
        // An empty gesture leads to creating one. A saved gesture leads to the verify screen with
        // the first extra set. Each start call signs up another user.
        assertTrue(start("") instanceof GestureEditActivity);
        Activity verify = start("1235");
        assertTrue(verify instanceof GestureVerifyActivity);
        assertTrue(verify.getIntent().getBooleanExtra("first", false));
        // Drawing the saved pattern finishes the verify screen and continues to the home page.
        Host.draw(verify, "1235");
        assertTrue(verify.isFinishing());
        assertTrue(Host.next(verify) instanceof HomePageActivity);
    }
}
