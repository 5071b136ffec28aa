/*
 * Draws the image as usual and then strokes a 2dp blue rectangle over it along the view's edges.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 世界之最列表中的配图：图片外加一道蓝色边框
 */
public class BlueImage extends ImageView {

    private final Paint borderPaint = new Paint();

    public BlueImage(Context context) {
        super(context);
        init();
    }

    public BlueImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlueImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        borderPaint.setColor(0xFF2D8CE6);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rectangle is inset by half the stroke width to
        // keep the whole border inside the view; at density 2 the stroke is 4px and the inset is
        // 2px.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
