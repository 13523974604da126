/*
 * A header-pager tab that inflates a static details layout and hands its root to the pager as the
 * scrollable view. Tapping the agreement row opens WebViewActivity on a fixed agreement URL passed
 * under WebViewActivity.STRINGURL.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.views.WebViewActivity;

/*
     * 详情项目详情页面
     * */
public class DetailsTabOneFragment extends HeaderViewPagerFragment {

    private View mView;
    private LinearLayout Linear_xieYi;

    public static DetailsTabOneFragment newInstance() {
        return new DetailsTabOneFragment();
    }

    @Override
    public View getScrollableView() {
        // Returns null until onCreateView has run.
        return mView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes in the XML are not applied against
        // any container.
        mView = inflater.inflate(R.layout.details_tab_one_fragment, null);
        Linear_xieYi = (LinearLayout) mView.findViewById(R.id.Linear_xieYi);
        Linear_xieYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() is non-null here because clicks arrive only while the view is
                // attached.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.STRINGURL, "http://www.lender.example/loanagree");
                startActivity(intent);
            }
        });
        return mView;
    }

}
