/*
 * Shows the user's records in four swipeable pages, one per entry in mTitles, each an
 * InvestmentRecordsFragment built from its title and served to a ViewPager by MyPagerAdapter, with
 * a fixed-mode TabLayout bound to the pager. onCreate must build the fragment list before the
 * pager, because the adapter receives mFragments when initViewPager runs. The close icon and the
 * back key both read the static AtOnceInvestmentActivity.isTouZi flag. When it is set they bring
 * HomePageActivity forward and finish this screen; otherwise they leave it normally.
 */
package com.oblanex.caimaoqianbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.MyPagerAdapter;
import com.oblanex.caimaoqianbao.fragment.InvestmentRecordsFragment;

import java.util.ArrayList;

public class InvestmentRecordsActivity extends BaseActivity {

    /**
     * The titles set both the number of fragments and the page labels, so adding an entry here
     * adds a page.
     */
    private final String[] mTitles = {"全部", "充值", "投资", "提现"};
    private ViewPager mViewPager;
    private TabLayout tab;
    private ArrayList<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
        initViewPager();
        ImageView imageView = (ImageView) findViewById(R.id.tv_xuxiao);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag set, FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing
                // HomePageActivity to the top instead of stacking a new copy, so closing lands on
                // the home screen.
                if (AtOnceInvestmentActivity.isTouZi) {
                    Intent intent=new Intent(InvestmentRecordsActivity.this, HomePageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.activity_investmentrecords;
    }

    @Override
    public void onBackPressed() {
        // Same branching as the close icon, so back and close behave alike.
        if (AtOnceInvestmentActivity.isTouZi){
            Intent intent=new Intent(InvestmentRecordsActivity.this, HomePageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        for (String title : mTitles) {
            mFragments.add(InvestmentRecordsFragment.getInstance(title));
        }
    }

    private void initViewPager() {
        tab = (TabLayout) findViewById(R.id.tab_investmentrecords);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_investmentrecords);
        //viewpager加载adapter
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        tab.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mTitles.length - 1; i++) {
            tab.addTab(tab.newTab().setText(mTitles[i]));
        }
        tab.setupWithViewPager(mViewPager);

    }


}
