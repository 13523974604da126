/*
 * Feeds a fixed list of fragments to a ViewPager and takes page titles from a parallel array. The
 * titles array needs at least as many entries as there are fragments, otherwise getPageTitle
 * throws ArrayIndexOutOfBoundsException.
 */
package com.oblanex.caimaoqianbao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages with titles, so TabLayout.setupWithViewPager can name its tabs.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, never from the titles array.
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
