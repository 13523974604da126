// Stand-in for jeasonlzy's HeaderViewPager (com.lzy.widget): a vertical LinearLayout whose first child
// (the header) scrolls away above the rest; the header comes back only once the current page's
// scrollable view is at its top.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Lifting the finger ends a drag at once and the header never flings on, unlike the library's
 * HeaderViewPager, which keeps scrolling with the finger's velocity.
 */
public class HeaderViewPager extends LinearLayout {

    private final HeaderScrollHelper scrollHelper = new HeaderScrollHelper();
    private final int touchSlop;
    private int maxScrollY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        scrollHelper.setCurrentScrollableContainer(container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        maxScrollY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // the children below the header together fill the whole height once the header is gone
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        if (getScrollY() > maxScrollY) {
            scrollTo(0, maxScrollY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // up: hide the header first; down: bring it back only when the page is at its top
                    if ((dy < 0 && getScrollY() < maxScrollY) || (dy > 0 && getScrollY() > 0 && scrollHelper.isTop())) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !onInterceptTouchEvent(ev)) {
                    return true;
                }
                int target = (int) (getScrollY() - (ev.getY() - lastY));
                scrollTo(0, Math.max(0, Math.min(maxScrollY, target)));
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
