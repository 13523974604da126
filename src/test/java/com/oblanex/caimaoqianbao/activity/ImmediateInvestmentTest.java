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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImmediateInvestmentTest {

    private String phone;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
        Host.bindCard(phone);
    }

    private static Activity quickInvest() {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), ImmediateInvestmentActivity.class));
    }

    @Test
    public void investsSixHundredInProductThreeAndCloses() {
        Host.recharge(phone, 1000);
        Activity screen = quickInvest();
        assertTrue(screen.isFinishing());
        BackendServer.User user = Host.backend().user(phone);
        assertEquals(1, user.holdings.size());
        assertEquals("3", user.holdings.get(0).productId);
        assertEquals(60000, user.holdings.get(0).money);
        assertEquals(40000, user.balance);
    }

    @Test
    public void withTooLittleBalanceItStaysOpenAndNothingIsInvested() {
        Host.recharge(phone, 500);
        Activity screen = quickInvest();
        assertFalse(screen.isFinishing());
        assertTrue(Host.backend().user(phone).holdings.isEmpty());
        assertEquals(50000, Host.backend().user(phone).balance);
    }
}
