/*
 * Checks the withdrawal record list and the fund record tabs against records created through the
 * app's own network layer. setUp signs up a user, binds a card and recharges 1000 yuan. withdraw
 * posts an SMS request, then a take-out request with the code the backend issued. rows lays a
 * RecyclerView out tall enough that every row is bound and collects one text view per row. The
 * tests compare that list with expected values, newest record first.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.req.AddImmediatelyInvestRequest;
import com.oblanex.caimaoqianbao.network.req.SendSMSRequest;
import com.oblanex.caimaoqianbao.network.req.TakeOutRequest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private String phone;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
        Host.bindCard(phone);
        Host.recharge(phone, 1000);
    }

    private void withdraw(int yuan) {
        // Type 3 requests the code a withdrawal needs. The handler is empty because only the
        // effect on the backend matters here.
        SendSMSRequest sms = new SendSMSRequest();
        sms.setPhoneNo(phone);
        sms.setType(3);
        HttpHelper.postWithToken(RuntimeEnvironment.getApplication(), new AsyncHandler() {
        }, sms, BaseURL.SENDSMS);
        Host.pump();
        TakeOutRequest takeOut = new TakeOutRequest();
        takeOut.setAccountNo("6222020000001234");
        // The amount goes out in hundredths, so withdraw(200) sends "20000".
        takeOut.setAmount(String.valueOf(yuan * 100));
        // The code read here is the one the SMS request above made the backend issue.
        takeOut.setSmsCode(Host.backend().lastCode(phone));
        HttpHelper.postWithToken(RuntimeEnvironment.getApplication(), new AsyncHandler() {
        }, takeOut, BaseURL.TAKEOUTFORUSER);
        Host.pump();
    }

    /** Lays the list out tall enough for every row, and gives the text of view {@code id} of each row that has it. */
    static List<String> rows(RecyclerView list, int id) {
        // A RecyclerView binds only the rows that fit. An exact height of 100000 pixels gives
        // every adapter position a view holder; otherwise findViewHolderForAdapterPosition would
        // return null for rows out of view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            // Views that are hidden or missing from a row's layout are left out, so a header shown
            // on only some rows gives fewer entries than there are rows.
            if (v != null && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void withdrawalRecordsListTheUsersWithdrawalsByMonth() {
        withdraw(200);
        withdraw(150);
        PresentRecordActivity records = Robolectric.buildActivity(PresentRecordActivity.class).setup().get();
        Host.pump();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_activity);
        // Both withdrawals fall in the current month, so a single month header shows, formatted as
        // year and month.
        assertEquals(List.of(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月"))), rows(list, R.id.tv_time));
        // The later withdrawal of 150 is listed before the earlier one of 200.
        assertEquals(List.of("150.00", "200.00"), rows(list, R.id.tv_tixianjine));
        assertEquals(List.of("工商银行(尾号1234)", "工商银行(尾号1234)"), rows(list, R.id.tv_tixiankahao));
        assertEquals(List.of("提现中", "提现中"), rows(list, R.id.tv_tixianzhuangtai));
    }

    @Test
    public void fundRecordsShowEachKindInItsTabAndLoadMore() {
        // An investment of 100 yuan in product 2 adds a third kind of record between the recharge
        // and the withdrawal.
        AddImmediatelyInvestRequest invest = new AddImmediatelyInvestRequest();
        invest.setProductId("2");
        invest.setInvestMoney("100");
        HttpHelper.postWithToken(RuntimeEnvironment.getApplication(), new AsyncHandler() {
        }, invest, BaseURL.ADDIMMEDIATELYINVEST);
        withdraw(200);
        InvestmentRecordsActivity records = Robolectric.buildActivity(InvestmentRecordsActivity.class).setup().get();
        Host.pump();
        List<Fragment> tabs = records.getSupportFragmentManager().getFragments();
        String[] titles = {"全部", "充值", "投资", "提现"};
        // Expected titles per tab, in tab order and newest first: the first tab holds all three
        // kinds, and each other tab holds one.
        String[][] expected = {{"提现中", "购买标的", "充值成功"}, {"充值成功"}, {"购买标的"}, {"提现中"}};
        int[][] icons = {{R.mipmap.tixianzhong, R.mipmap.touzi, R.mipmap.chongzhiwancheng}, {R.mipmap.chongzhiwancheng},
                {R.mipmap.touzi}, {R.mipmap.tixianzhong}};
        for (int t = 0; t < 4; t++) {
            RecyclerView list = (RecyclerView) tabs.get(t).getView().findViewById(R.id.rcv_investmentrecords);
            assertEquals(titles[t], ((TabLayout) records.findViewById(R.id.tab_investmentrecords)).getTabAt(t).getText().toString());
            assertEquals(List.of(expected[t]), rows(list, R.id.tv_title_investmentrecords));
            for (int i = 0; i < icons[t].length; i++) {
                View icon = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_investmentrecords);
                // Compares, row by row, the resource each icon's background was created from with
                // the expected mipmap.
                assertEquals(icons[t][i], shadowOf(icon.getBackground()).getCreatedFromResId());
            }
        }
        // The first tab shows amounts in yuan with two decimals: 200.00 withdrawn, 100.00 invested
        // and the 1000.00 recharged in setUp.
        assertEquals(List.of("200.00", "100.00", "1000.00"), rows((RecyclerView) tabs.get(0).getView().findViewById(R.id.rcv_investmentrecords),
                R.id.tv_money_investmentrecords));

        // Ten more recharges of 2 yuan give the recharge tab eleven records, one more than the
        // first load shows.
        for (int i = 0; i < 10; i++) {
            Host.recharge(phone, 2);
        }
        InvestmentRecordsActivity again = Robolectric.buildActivity(InvestmentRecordsActivity.class).setup().get();
        Host.pump();
        RecyclerView list = (RecyclerView) again.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rcv_investmentrecords);
        // The first load brings in ten rows.
        assertEquals(10, rows(list, R.id.tv_title_investmentrecords).size());
        // The further pump loads the next page, which holds the one remaining record: the oldest,
        // the 1000.00 recharge from setUp.
        Host.pump();
        assertEquals(11, rows(list, R.id.tv_title_investmentrecords).size());
        assertEquals("1000.00", rows(list, R.id.tv_money_investmentrecords).get(10));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewUntilARetryFindsNoRecords() {
        // The backend is down only while the screen is built and first loads. finally brings it
        // back even if building throws, so the rest of the test meets a working backend.
        Host.backendDown();
        InvestmentRecordsActivity records;
        try {
            records = Robolectric.buildActivity(InvestmentRecordsActivity.class).setup().get();
            Host.pump();
        } finally {
            Host.backendUp();
        }
        RecyclerView list = (RecyclerView) records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rcv_investmentrecords);
        // The failed load shows a single error row in the list.
        assertEquals(1, rows(list, R.id.tv_error_content).size());
        // the fresh stand-in knows a new user with no records yet; the error view retries
        Host.signUp("secret1");
        ((View) list.findViewById(R.id.tv_error_content).getParent()).performClick();
        // Clicking the error row's parent retries the load. With a user who has no records, the
        // list now shows only the no-data row.
        Host.pump();
        assertEquals(List.of("当前页面无内容"), rows(list, R.id.tv_no_data));
        assertEquals(0, rows(list, R.id.tv_error_content).size());
    }
}
