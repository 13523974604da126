/*
 * Shows a regular-investment summary above two swipeable investment lists that share a scrolling
 * header. onCreate fills the three summary texts from intent extras, builds the fragment list and
 * then wires it into a ViewPager. When the page changes, the two tab labels are recoloured, an
 * underline slides beneath them, and the HeaderViewPager is told which fragment now drives header
 * scrolling. The fragment list, the adapter and the header therefore all index the same ordered
 * pages. Tapping either tab selects its page.
 */
package com.oblanex.caimaoqianbao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.fragment.HeaderViewPagerFragment;
import com.oblanex.caimaoqianbao.fragment.RegularInvestmentFragment;
import com.lzy.widget.HeaderViewPager;

import java.util.ArrayList;
import java.util.List;

public class RegularInvestmentActivity extends BaseActivity{
    private HeaderViewPager scrollableLayout;
    private View tabLine;
    /**
     * Read once in onCreate. The underline maths treats each tab as half of this width.
     */
    private int screenWidth;
    private TextView tab1;
    private TextView tab2;
    private TextView tv_leijishouyi;
    private TextView tv_yujishouyi;
    private TextView tv_zongzichan;
    private ViewPager mViewPager;
    /**
     * Shared by the adapter, the header and the page listener, so a page index, a tab number and a
     * list index all mean the same fragment.
     */
    public List<HeaderViewPagerFragment> fragments;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth(); //获取当前的屏幕的宽度
        tabLine = findViewById(R.id.tabLine);  //移动的线view
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        tv_zongzichan = (TextView) findViewById(R.id.tv_zongzichan);
        tv_zongzichan.setText(getIntent().getStringExtra("regularInvestTotal"));
        tv_leijishouyi = (TextView) findViewById(R.id.tv_leijishouyi);
        tv_leijishouyi.setText(getIntent().getStringExtra("regInvIncTotal"));
        tv_yujishouyi = (TextView) findViewById(R.id.tv_yujishouyi);
        tv_yujishouyi.setText(getIntent().getStringExtra("regInvIncFut"));
        // The fragments must exist before initViewPager, which hands this list to the adapter and
        // reads its first entry.
        initFragments();
        initViewPager();
    }
    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void finish(View view){
        finish();
    }
    @Override
    public int getViewId() {
        return R.layout.activity_regularinvestment;
    }
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(RegularInvestmentFragment.getInstance("在投定期"));
        fragments.add(RegularInvestmentFragment.getInstance("已到期定期"));
        // A recreated screen takes the pages that the pager adapter restored, so the header follows those.
        takeRestoredPages(fragments, R.id.viewpager_investment);
    }
    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_investment);
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        // Header scrolling starts on the first page's list. onPageSelected switches it on each
        // later page change.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 recolour the tabs: s1 marks the selected tab and z1 the
                // other one.
                if(position == 0){
                    tab1.setTextColor(getResources().getColor(R.color.s1));
                    tab2.setTextColor(getResources().getColor(R.color.z1));
                }else if(position == 1){
                    tab1.setTextColor(getResources().getColor(R.color.z1));
                    tab2.setTextColor(getResources().getColor(R.color.s1));
                }
                scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The page offset is halved because a tab is half as wide as a page. With
                // screenWidth 1080 and position 0 half-swiped (positionOffsetPixels 540), loction
                // = 540*0 + 270 = 270. Resting on position 1 gives 540.
                int loction = screenWidth / 2 * position + (positionOffsetPixels / 2);//X轴平移的距离=第一个tab的左边x轴坐标+ （屏幕的宽度/2* 选择的是第几个tab +  手指滑动的距离*tab所占的百分比）
                // Adding half the difference between the tab and line widths centres the line
                // under tab1. Adding loction then shifts it toward the tab being reached.
                tabLine.setX((tab1.getWidth() - tabLine.getWidth()) / 2 + loction);

            }
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        // Opens on the first page, matching the scrollable container set above.
        mViewPager.setCurrentItem(0);
    }
    /**
     * Serves pages straight from the shared list, so its count and order match what the header and
     * the tab handlers index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<HeaderViewPagerFragment> mFragments;
        public MyPagerAdapter(FragmentManager fm, List<HeaderViewPagerFragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public Fragment getItem(int position) {
          return mFragments.get(position);
        }
    }
}
