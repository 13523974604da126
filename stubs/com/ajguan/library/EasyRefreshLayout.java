// Stand-in for EasyRefreshLayout (com.ajguan.library): a pull-to-refresh container around one
// content child, with a text header that the content pulls down.
package com.ajguan.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class EasyRefreshLayout extends ViewGroup {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final TextView headerView;
    private final int headerHeight;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EasyEvent easyEvent;
    private LoadModel loadModel = LoadModel.NONE;
    private boolean refreshing;
    private boolean pendingRefresh;
    private boolean dragging;
    private float downY;
    private float lastY;
    private float offset;
    private ValueAnimator animator;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(0xff999999);
        headerView.setText("下拉刷新");
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void addEasyEvent(EasyEvent event) {
        easyEvent = event;
        if (pendingRefresh) {
            pendingRefresh = false;
            notifyRefreshing();
        }
    }

    /** Only LoadModel.NONE exists: the layout never asks for more by itself (onLoadMore is not called). */
    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
    }

    /** Shows the refreshing header and reports onRefreshing, also to a listener added after this call. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        startRefreshing();
    }

    public void setRefreshing(boolean refresh) {
        if (refresh) {
            autoRefresh();
        } else {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        headerView.setText("下拉刷新");
        animateOffsetTo(0);
    }

    private void startRefreshing() {
        refreshing = true;
        headerView.setText("正在刷新...");
        animateOffsetTo(headerHeight);
        notifyRefreshing();
    }

    private void notifyRefreshing() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (easyEvent != null) {
                    easyEvent.onRefreshing();
                } else {
                    pendingRefresh = true;
                }
            }
        });
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > touchSlop && !canScrollUp(getContentView())) {
                    dragging = true;
                    lastY = ev.getY();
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
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !onInterceptTouchEvent(ev)) {
                    return true;
                }
                // the content follows the finger at half speed
                setOffset(Math.max(0, offset + (ev.getY() - lastY) / 2));
                lastY = ev.getY();
                headerView.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight) {
                        startRefreshing();
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void animateOffsetTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        headerView.setTranslationY(value);
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
        }
        int width = resolveSize(content != null ? content.getMeasuredWidth() : 0, widthMeasureSpec);
        int height = resolveSize(content != null ? content.getMeasuredHeight() : 0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // the header waits just above the top edge, clipped until the content is pulled down
        headerView.layout(0, -headerHeight, width, 0);
        View content = getContentView();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
    }
}
