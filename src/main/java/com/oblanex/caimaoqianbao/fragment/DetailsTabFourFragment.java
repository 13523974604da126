/*
 * Static 安全保障 detail page inside the header view pager. It only inflates its layout and returns
 * the root view as the view that the pager scrolls against.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblanex.caimaoqianbao.R;

/*
     * 详情安全保障页面
     * */
public class DetailsTabFourFragment extends HeaderViewPagerFragment {

    private View mView;

    public static DetailsTabFourFragment newInstance() {
        return new DetailsTabFourFragment();
    }

    /**
     * The root is a ScrollView, which is what the header pager scrolls against.
     */
    @Override
    public View getScrollableView() {
        // Returns null until onCreateView has run.
        return mView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so any layout params set on the layout's root
        // element are not applied.
        mView = inflater.inflate(R.layout.details_tab_four_fragment, null);
        return mView;
    }

}
