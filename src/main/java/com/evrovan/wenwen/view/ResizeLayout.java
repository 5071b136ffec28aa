/*
 * Root layout that forwards every size change to one optional listener set through
 * setOnResizeListener.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化（如软键盘弹出、收起）时通知监听者的根布局
 */
public class ResizeLayout extends RelativeLayout {

    private RectChangedCallback onResizeListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnResizeListener(RectChangedCallback listener) {
        this.onResizeListener = listener;
    }

    /**
     * 以(宽, 高, 旧宽, 旧高)报告新的尺寸
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener the change is ignored. On the first layout the old width and height
        // arrive as 0, so a listener sees that call too.
        if (onResizeListener != null) {
            onResizeListener.onRectChanged(w, h, oldw, oldh);
        }
    }
}
