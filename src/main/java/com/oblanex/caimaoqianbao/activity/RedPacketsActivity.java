/*
 * Shows the user's red packets and interest-rate coupons as InterestRateReelFragment pages in a
 * ViewPager, in one of two modes chosen from the launching Intent. When the "checkmoney" extra is
 * non-empty, the screen becomes a single-page picker for the kind named by the "hongbao" extra. In
 * that mode the tab strip, the divider and the right-hand title link are hidden. Otherwise both
 * kinds appear as two fixed tabs under a general title, with a link that opens an instructions
 * page. initFragments must run before initViewPager, because the pager adapter is built from
 * mFragments. onFinish hands a chosen item back to the caller as an Activity result.
 */
package com.oblanex.caimaoqianbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.MyPagerAdapter;
import com.oblanex.caimaoqianbao.fragment.InterestRateReelFragment;
import com.oblanex.caimaoqianbao.views.WebViewActivity;

import java.util.ArrayList;

public class RedPacketsActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    /**
     * Tab titles for browse mode. Their order matches the fragment order built in initFragments,
     * so index 0 is red packets and index 1 is coupons.
     */
    private final String[] mTitles = {
            "红包", "加息券"
    };
    private ImageView back;
    private TextView tv_title_right;
    private TabLayout tab;
    private TextView title_tv;
    //是否是投资前选择的红包
    private String checkmoney;
    /**
     * pioductid and checkmoney are passed unchanged to every fragment. A non-empty checkmoney also
     * switches the screen into single-page selection mode.
     */
    private String pioductid;

    private boolean ishongbao;

    private View line_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pioductid = getIntent().getStringExtra("pioductid");
        checkmoney = getIntent().getStringExtra("checkmoney");
        // A missing "hongbao" extra defaults to true, so the red-packet page is chosen unless the
        // caller passes false.
        ishongbao = getIntent().getBooleanExtra("hongbao", true);
        title_tv = (TextView) findViewById(R.id.title_tv);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);

        line_view = (View) findViewById(R.id.line_view);
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(RedPacketsActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.STRINGURL, "http://www.wallet.example/instruction");
                startActivity(intent);

            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters here. initViewPager reads title_tv and line_view and assigns the tab
        // field, so the lookups above must come first. This call must also come before the
        // visibility changes below, which would otherwise act on a null tab.
        initFragments();
        initViewPager();

        if (checkmoney != null && checkmoney.length() > 0) {
            if (ishongbao) {
                title_tv.setText("红包");
            } else {
                title_tv.setText("加息券");
            }
            tab.setVisibility(View.GONE);
            tv_title_right.setVisibility(View.GONE);
        } else {
            tab.setVisibility(View.VISIBLE);
            title_tv.setText("我的奖励");
            tv_title_right.setText("使用说明");
            tv_title_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_red_packets;
    }

    /**
     * Packs the chosen item's id, money and jiaxi values into the result Intent under the code
     * AtOnceInvestmentActivity.SETRESULT, then closes the screen. The opening activity receives
     * them in its result callback.
     */
    public void onFinish(String id, float money, float jiaxi) {
        Intent intent = new Intent();
        intent.putExtra("money", money);
        intent.putExtra("jiaxi", jiaxi);
        intent.putExtra("id", id);
        setResult(AtOnceInvestmentActivity.SETRESULT, intent);
        finish();
    }

    private void initFragments() {
        // Selection mode builds exactly one fragment, of the requested kind. Browse mode builds
        // both, red packets first, to line up with mTitles.
        if (checkmoney != null && checkmoney.length() > 0) {
            if (ishongbao) {
                mFragments = new ArrayList<>();
                mFragments.add(InterestRateReelFragment.getInstance("红包", pioductid, checkmoney));
            } else {
                mFragments = new ArrayList<>();
                mFragments.add(InterestRateReelFragment.getInstance("加息券", pioductid, checkmoney));
            }
        } else {
            mFragments = new ArrayList<>();
            mFragments.add(InterestRateReelFragment.getInstance("红包", pioductid, checkmoney));
            mFragments.add(InterestRateReelFragment.getInstance("加息券", pioductid, checkmoney));
        }
    }

    private void initViewPager() {
        //初始化ViewPager
        tab = (TabLayout) findViewById(R.id.tab_investmentrecords);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_investmentrecords);
        if (checkmoney != null && checkmoney.length() > 0) {
            if (ishongbao) {
                title_tv.setText("红包");
            } else {
                title_tv.setText("加息券");
            }
            tab.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
            tv_title_right.setVisibility(View.GONE);
            // With only one page, the adapter's only title is whatever title_tv shows now, which
            // is the single kind set just above.
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setAdapter(new com.oblanex.caimaoqianbao.adapter.MyPagerAdapter(getSupportFragmentManager(), mFragments, new String[]{title_tv.getText().toString()}));
        } else {
            mViewPager.setOffscreenPageLimit(mTitles.length);
            mViewPager.setAdapter(new com.oblanex.caimaoqianbao.adapter.MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
            tab.setTabMode(TabLayout.MODE_FIXED);
            for (int i = 0; i < mTitles.length; i++) {
                tab.addTab(tab.newTab().setText(mTitles[i]));
            }
            tab.setupWithViewPager(mViewPager);
            // A false "hongbao" extra opens the coupon tab at index 1 instead of the red-packet
            // tab.
            if (ishongbao) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
        }
    }
}
