/*
 * Transparent layer over the nine points that turns touches into a gesture code. Down and move
 * events select each point, not yet taken, whose centre lies within a third of the point width of
 * the finger. The point's number is appended to passWordSb and the point is listed in selected.
 * onDraw joins the selected centres and, while the finger is down, draws a tail to it. A lift or
 * cancel with at least one point locks input, then either compares the code with passWord or
 * passes it on. clearDrawlineState is the only way to unlock.
 */
package com.oblanex.caimaoqianbao.views.GestureCipher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势连线层: follows the finger over the points of GestureContentView, selects the points it
 * passes, draws the lines between them and reports the code when the finger is lifted. Drawing is
 * off from then until clearDrawlineState.
 */
public class GestureDrawline extends View {
    /**
     * The hit test compares this view's touch coordinates with the points' positions inside
     * GestureContentView, so both views must share the same origin and size.
     */
    private List<GestureContentView.GesturePoint> list;
    // 已连接的点, in drawing order
    private List<GestureContentView.GesturePoint> selected = new ArrayList<GestureContentView.GesturePoint>();
    /**
     * The code drawn so far, one digit per point. For example, the top row followed by the centre
     * gives "1235".
     */
    private StringBuilder passWordSb = new StringBuilder();
    private boolean isVerify;
    /**
     * Expected code in verify mode. It is compared with equals, so a null passWord never matches
     * and every attempt fails.
     */
    private String passWord;
    private GestureCallBack callBack;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * False from a finished gesture until clearState runs. While false, every touch is consumed
     * and ignored.
     */
    private boolean isDrawEnable = true;
    // finger down and drawing
    private boolean isDrawing = false;
    private float moveX;
    private float moveY;
    /**
     * True only while a delayed clear is pending, and it turns the lines the wrong colour.
     */
    private boolean isWrong = false;

    public GestureDrawline(Context context, List<GestureContentView.GesturePoint> list, boolean isVerify,
                           String passWord, GestureCallBack callBack) {
        super(context);
        this.list = list;
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, for example 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps claiming the touch stream, so touches do not reach views below
        // while input is locked.
        if (!isDrawEnable) {
            return true;
        }
        // Stored for onDraw's tail line to the finger.
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing = true;
                // A down event right on a point selects it at once.
                selectPointAt(moveX, moveY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectPointAt(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrawing = false;
                // A lift with no point selected is not reported and input stays enabled, so the
                // user can just try again.
                if (passWordSb.length() > 0) {
                    // Input is locked before the callback runs, so the callback decides when to
                    // unlock by calling clearDrawlineState.
                    isDrawEnable = false;
                    String inputCode = passWordSb.toString();
                    if (isVerify) {
                        if (inputCode.equals(passWord)) {
                            callBack.checkedSuccess();
                        } else {
                            callBack.checkedFail();
                        }
                    } else {
                        callBack.onGestureCodeInput(inputCode);
                    }
                }
                break;
        }
        // Redrawn on every event so the tail follows the finger.
        invalidate();
        return true;
    }

    private void selectPointAt(float x, float y) {
        // The loop stops at the first point hit, even one already selected, so passing back over a
        // point adds nothing and each point counts at most once per gesture.
        for (GestureContentView.GesturePoint point : list) {
            float dx = x - (point.getLeft() + point.getWidth() / 2f);
            float dy = y - (point.getTop() + point.getHeight() / 2f);
            // The hit radius is a third of the point width, larger than the drawn ring's quarter.
            // For example, a width of 360 gives 120 px.
            float radius = point.getWidth() / 3f;
            if (dx * dx + dy * dy <= radius * radius) {
                if (point.getState() == Constants.POINT_STATE_NORMAL) {
                    point.setState(Constants.POINT_STATE_SELECTED);
                    selected.add(point);
                    passWordSb.append(point.getNum());
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(isWrong ? GestureContentView.COLOR_WRONG : GestureContentView.COLOR_SELECTED);
        // n selected points give n-1 segments, which is why the loop starts at index 1.
        for (int i = 1; i < selected.size(); i++) {
            GestureContentView.GesturePoint from = selected.get(i - 1);
            GestureContentView.GesturePoint to = selected.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        // The tail is drawn only while the finger is down and after a first point has been
        // selected.
        if (isDrawing && !selected.isEmpty()) {
            GestureContentView.GesturePoint last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), moveX, moveY, paint);
        }
    }

    private float centerX(View point) {
        return point.getLeft() + point.getWidth() / 2f;
    }

    private float centerY(View point) {
        return point.getTop() + point.getHeight() / 2f;
    }

    /**
     * 清除绘制状态. With a delay the path is shown as wrong until it is cleared.
     */
    public void clearDrawlineState(long delayTime) {
        // A positive delay locks input and shows the path and points as wrong, then clears after
        // delayTime ms. Zero or a negative value clears at once.
        if (delayTime > 0) {
            isDrawEnable = false;
            isWrong = true;
            for (GestureContentView.GesturePoint point : selected) {
                point.setState(Constants.POINT_STATE_WRONG);
            }
            invalidate();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearState();
                }
            }, delayTime);
        } else {
            clearState();
        }
    }

    /**
     * Resets all gesture state and re-enables input. Points are reset before selected is cleared,
     * because selected is the only record of which points to reset.
     */
    private void clearState() {
        for (GestureContentView.GesturePoint point : selected) {
            point.setState(Constants.POINT_STATE_NORMAL);
        }
        selected.clear();
        passWordSb.setLength(0);
        isWrong = false;
        isDrawEnable = true;
        invalidate();
    }

    /**
     * Exactly one method fires for each finished gesture that has at least one point:
     * onGestureCodeInput outside verify mode, otherwise one of the two check methods.
     */
    public interface GestureCallBack {
        /**
         * 设置手势: the drawn code
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 校验手势: the code matched
         */
        void checkedSuccess();

        /**
         * 校验手势: the code did not match
         */
        void checkedFail();
    }
}
