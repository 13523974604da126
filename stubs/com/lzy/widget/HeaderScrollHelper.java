// Stand-in for HeaderScrollHelper of jeasonlzy's HeaderViewPager (com.lzy.widget): tells whether the
// current page's scrollable view is at its top.
package com.lzy.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    /** Only ScrollView, AdapterView, RecyclerView and WebView are supported. */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        if (view == null) {
            throw new NullPointerException("getScrollableView() returned null");
        }
        if (view instanceof ScrollView || view instanceof AdapterView
                || view instanceof RecyclerView || view instanceof WebView) {
            return !view.canScrollVertically(-1);
        }
        throw new IllegalStateException("scrollable view must be a ScrollView, AdapterView, RecyclerView or WebView: "
                + view.getClass().getName());
    }
}
