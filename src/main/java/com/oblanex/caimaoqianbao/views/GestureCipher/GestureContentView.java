package com.oblanex.caimaoqianbao.views.GestureCipher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码容器: the 3x3 points, with a GestureDrawline on top that takes the touches. In verify
 * mode the drawn code is checked against passWord (checkedSuccess/checkedFail); otherwise it is
 * handed to onGestureCodeInput. Points are numbered 1-9, row by row, and a code is their numbers in
 * drawing order.
 */
public class GestureContentView extends ViewGroup {

    static final int COLOR_NORMAL = 0xFFCCCCCC;
    static final int COLOR_SELECTED = 0xFFFF6A3D;
    static final int COLOR_WRONG = 0xFFF83F3F;

    private List<GesturePoint> list;
    private GestureDrawline gestureDrawline;

    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        list = new ArrayList<GesturePoint>();
        for (int i = 0; i < 9; i++) {
            GesturePoint point = new GesturePoint(context, i + 1);
            addView(point);
            list.add(point);
        }
        gestureDrawline = new GestureDrawline(context, list, isVerify, passWord, callBack);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int blockWidth = getMeasuredWidth() / 3;
        int spec = MeasureSpec.makeMeasureSpec(blockWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int blockWidth = (r - l) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            int left = blockWidth * (i % 3);
            int top = blockWidth * (i / 3);
            getChildAt(i).layout(left, top, left + blockWidth, top + blockWidth);
        }
    }

    /**
     * Adds the points and the line layer to parent, as a square as wide as the screen.
     */
    public void setParentView(ViewGroup parent) {
        int width = AppUtil.getScreenDispaly(getContext())[0];
        setLayoutParams(new LayoutParams(width, width));
        gestureDrawline.setLayoutParams(new LayoutParams(width, width));
        parent.addView(this);
        parent.addView(gestureDrawline);
    }

    /**
     * Clears the drawn path; with a delay the path first stays shown as wrong for that long.
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

    /**
     * One point of the pad, drawn as a ring; filled in the centre when selected or wrong.
     */
    static class GesturePoint extends View {
        private int num;
        private int state = Constants.POINT_STATE_NORMAL;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GesturePoint(Context context, int num) {
            super(context);
            this.num = num;
        }

        int getNum() {
            return num;
        }

        int getState() {
            return state;
        }

        void setState(int state) {
            this.state = state;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(getWidth(), getHeight()) / 4f;
            int color = state == Constants.POINT_STATE_SELECTED ? COLOR_SELECTED
                    : state == Constants.POINT_STATE_WRONG ? COLOR_WRONG : COLOR_NORMAL;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, radius / 12));
            canvas.drawCircle(cx, cy, radius, paint);
            if (state != Constants.POINT_STATE_NORMAL) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius / 3, paint);
            }
        }
    }
}
