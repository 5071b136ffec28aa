/*
 * ImageView that passes its measured width and height to an OnMeasureListener after each measure
 * pass, so a caller can decode an image to the size of its cell.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 测量完成后报告自身尺寸的ImageView，用于按格子大小解码图片
 */
public class MyImageView extends ImageView {

    private OnMeasureListener onMeasureListener;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            // Called on every measure pass, not only when the size changes, so the listener can
            // receive the same size many times; super.onMeasure has already run, so the values are
            // final for this pass.
            onMeasureListener.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
