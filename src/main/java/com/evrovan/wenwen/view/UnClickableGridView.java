/*
 * GridView that measures tall enough for every row and refuses touches, so the parent receives
 * them.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不响应点击、按内容全部展开高度的GridView（只用于展示头像）
 */
public class UnClickableGridView extends GridView {

    public UnClickableGridView(Context context) {
        super(context);
    }

    public UnClickableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry beside its mode bits,
        // so AT_MOST with it lets the grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Touches go to the parent, so the grid itself is never clicked or scrolled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
