/*
 * Main screen with four tab fragments placed in fl_home_content. Every switch goes through
 * showTab, which looks each fragment up by the tag "tab" plus its index, adds the chosen one on
 * its first visit or shows it again, and hides the rest. It also marks the matching tab text as
 * selected. Tab clicks, the one-shot flags read in onResume and a logout result from
 * SettingActivity all end in showTab, so the TAB_ constants, the order of the tabs array and the
 * fragment tags must stay in step.
 */
package com.oblanex.caimaoqianbao.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.fragment.FirstFragment;
import com.oblanex.caimaoqianbao.fragment.FourFragment;
import com.oblanex.caimaoqianbao.fragment.ThreeFragment;
import com.oblanex.caimaoqianbao.fragment.TwoFragment;

/**
 * 主页: four tabs (首页, 产品, 活动, 我的). Each fragment is added on its first visit and then
 * shown or hidden.
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each constant is both an index into tabs and the suffix of a fragment tag. For example,
     * TAB_THREE is 2, which gives the tag "tab2" and the view tabs[2].
     */
    private static final int TAB_FIRST = 0;
    private static final int TAB_TWO = 1;
    private static final int TAB_THREE = 2;
    private static final int TAB_FOUR = 3;

    /**
     * The order must match the TAB_ constants, because showTab uses the same index for the
     * fragment tag and for tabs[i].
     */
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_home_tab_first),
                (TextView) findViewById(R.id.tv_home_tab_two),
                (TextView) findViewById(R.id.tv_home_tab_three),
                (TextView) findViewById(R.id.tv_home_tab_four)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(TAB_FIRST);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags set by the screens that bring this one back to front; each is read once.
        if (AtOnceInvestmentActivity.isTouZiTrue) {
            AtOnceInvestmentActivity.isTouZiTrue = false;
            showTab(TAB_TWO);
        }
        // This check runs after the 投资 flag. If both flags are set, TAB_TWO is shown first and
        // then replaced by TAB_FIRST.
        if (LoginActivity.isLoginActivtiy) {
            LoginActivity.isLoginActivtiy = false;
            showTab(TAB_FIRST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logged out in SettingActivity (started by FourFragment for a result).
        if (resultCode == SettingActivity.TUICHUDENGLU) {
            showTab(TAB_FIRST);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_tab_first:
                showTab(TAB_FIRST);
                break;
            case R.id.tv_home_tab_two:
                showTab(TAB_TWO);
                break;
            case R.id.tv_home_tab_three:
                showTab(TAB_THREE);
                break;
            case R.id.tv_home_tab_four:
                // The tab is switched before the login check, so 我的 is already selected when the
                // login screen opens over it.
                showTab(TAB_FOUR);
                // 我的 needs a login; leaving the login screen without one returns to 首页.
                if (!User.getInstance().isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every tab is visited, not just the chosen one. This keeps exactly one fragment visible
        // and one tab selected.
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    // The fragment is created only when no fragment with this tag exists yet.
                    // Later visits reuse the same instance through show.
                    ft.add(R.id.fl_home_content, newTabFragment(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabs[i].setSelected(i == index);
        }
        // This commit does not throw when the activity state has already been saved, for example
        // when showTab runs from onActivityResult or onResume. Such a change may be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
        // Run now, so a second call before the next frame finds the fragment already added.
        fm.executePendingTransactions();
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case TAB_TWO:
                return new TwoFragment();
            case TAB_THREE:
                return new ThreeFragment();
            case TAB_FOUR:
                return new FourFragment();
            default:
                // TAB_FIRST and any index outside 1 to 3 both get FirstFragment.
                return new FirstFragment();
        }
    }
}
