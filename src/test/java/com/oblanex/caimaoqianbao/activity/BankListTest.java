/*
 * Checks two card screens against the local backend. The bank limits list, reached from recharge,
 * must show the backend's five banks and their limits in order. Card management, reached from
 * settings, shows the bound card masked, or, for a user with no card, an error view in place of
 * the content.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankListTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    @Test
    public void bankLimitsListTheStandInsBanks() {
        Host.bindCard(Host.signUp("secret1"));
        // RechargeActivity is built directly for the signed-in user, and the pump lets its
        // requests finish before its link is tapped.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Host.pump();
        recharge.findViewById(R.id.tv_chakanyinhangliebiao).performClick();
        Activity banks = Host.next(recharge);
        assertEquals("银行限额", ((TextView) banks.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = (RecyclerView) banks.findViewById(R.id.rv_activity);
        // RecordsTest.rows gathers one text view's text from every row, so the order is checked as
        // well as the content.
        assertEquals(List.of("工商银行", "建设银行", "农业银行", "招商银行", "中国银行"), RecordsTest.rows(list, R.id.tv_bankname));
        assertEquals(List.of("单笔限额50000元，单日限额200000元", "单笔限额50000元，单日限额100000元", "单笔限额20000元，单日限额50000元",
                "单笔限额50000元，单日限额200000元", "单笔限额20000元，单日限额100000元"), RecordsTest.rows(list, R.id.tv_bankexplain));
    }

    @Test
    public void cardManagementShowsTheBoundCardMasked() {
        String phone = Host.signUp("secret1");
        Host.bindCard(phone);
        // Only the phone extra carries a value; the other three are empty strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("name", "")
                .putExtra("phone", phone).putExtra("bankcard", "").putExtra("bankphone", "");
        Activity setting = Host.open(intent);
        setting.findViewById(R.id.rl_banklistmanger).performClick();
        Activity manager = Host.next(setting);
        // Only the last four digits of the bound card stay visible.
        assertEquals("*** **** **** 1234", ((TextView) manager.findViewById(R.id.tv_banknumber)).getText().toString());
        assertEquals("工商银行", ((TextView) manager.findViewById(R.id.tv_bankname)).getText().toString());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.error_view).getVisibility());

        // A second sign-up makes an account with no card. For it, the same screen hides its
        // content and shows the error view.
        Host.signUp("secret1");
        Activity none = Robolectric.buildActivity(BankListMangerActivity.class).setup().get();
        Host.pump();
        assertEquals(View.GONE, none.findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.error_view).getVisibility());
    }
}
