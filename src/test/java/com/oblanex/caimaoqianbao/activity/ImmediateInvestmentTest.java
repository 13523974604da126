/*
 * Checks the quick-invest screen, which is started with a product id and an amount and submits the
 * investment by itself once created. setUp signs up a user and binds a card, and each test
 * recharges that user's balance. Each test then reads the backend's user record to check holdings
 * and balance. Amounts given to the screen and to Host.recharge are in yuan, while the backend
 * holds hundredths, so 1000 becomes 100000.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.oblanex.caimaoqianbao.Host;

import backend.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImmediateInvestmentTest {

    private String phone;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
        Host.bindCard(phone);
    }

    /** The quick-invest screen as an intent starts it: the product and the amount chosen. */
    private static Intent quickInvest(String productId, String money) {
        // The amount goes in as a yuan string under "checkmoney", and the product goes under
        // BaseActivity.PRODUCTID.
        return new Intent(RuntimeEnvironment.getApplication(), ImmediateInvestmentActivity.class)
                .putExtra(BaseActivity.PRODUCTID, productId).putExtra("checkmoney", money);
    }

    @Test
    public void investsTheChosenAmountInTheChosenProductAndCloses() {
        Host.recharge(phone, 1000);
        Activity screen = Host.open(quickInvest("2", "700"));
        // The screen finishing means the investment went through.
        assertTrue(screen.isFinishing());
        BackendServer.User user = Host.backend().user(phone);
        assertEquals(1, user.holdings.size());
        assertEquals("2", user.holdings.get(0).productId);
        // 700 yuan is held as 70000, and the balance falls from 100000 to 30000.
        assertEquals(70000, user.holdings.get(0).money);
        assertEquals(30000, user.balance);
    }

    @Test
    public void withTooLittleBalanceItStaysOpenAndARecreatedScreenSubmitsNothing() {
        Host.recharge(phone, 500);
        // A controller is kept so the same screen can be recreated later.
        ActivityController<ImmediateInvestmentActivity> controller = Robolectric.buildActivity(ImmediateInvestmentActivity.class,
                quickInvest("3", "600")).setup();
        Host.pump();
        // 600 yuan (60000) is more than the 50000 balance, so nothing is bought, the balance is
        // untouched and the screen stays open.
        assertFalse(controller.get().isFinishing());
        assertTrue(Host.backend().user(phone).holdings.isEmpty());
        assertEquals(50000, Host.backend().user(phone).balance);

        Host.recharge(phone, 500);
        // The balance now covers the amount, yet recreating the screen must not submit again:
        // there are still no holdings and the balance stays at 100000.
        controller.recreate();
        Host.pump();
        assertTrue(Host.backend().user(phone).holdings.isEmpty());
        assertEquals(100000, Host.backend().user(phone).balance);
    }
}
