/*
 * Small read-only preview of a gesture code. It draws a 3x3 grid in a square centred in the view.
 * Each point whose digit appears anywhere in path is filled with the selected colour, and the
 * others stay as outline rings in the normal colour. setPath replaces the code and redraws.
 */
package com.oblanex.caimaoqianbao.views.GestureCipher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 九宫格指示器: 3x3 small points; those whose number (1-9) is in the path are filled.
 */
public class LockIndicator extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        // null is stored as empty, so onDraw's indexOf never meets null and shows every point
        // empty.
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 30dp square unless the layout fixes the size
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells come from the shorter side so the grid stays square, and left and top centre it.
        // For example, 90x60 gives cell 20, left 15 and top 0.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell * 0.3f;
        float left = (getWidth() - cell * 3) / 2;
        float top = (getHeight() - cell * 3) / 2;
        paint.setStrokeWidth(Math.max(1f, cell / 12));
        for (int i = 0; i < 9; i++) {
            float cx = left + cell * (i % 3) + cell / 2;
            float cy = top + cell * (i / 3) + cell / 2;
            // Order and repeats in path do not matter, only whether digit i+1 occurs somewhere in
            // it.
            if (path.indexOf(String.valueOf(i + 1)) >= 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(GestureContentView.COLOR_SELECTED);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(GestureContentView.COLOR_NORMAL);
            }
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
