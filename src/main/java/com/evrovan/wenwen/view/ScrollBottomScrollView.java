/*
 * ScrollView that calls its listener when a downward scroll reaches the bottom of its first child.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听者的ScrollView
 */
public class ScrollBottomScrollView extends ScrollView {

    private ViewActionListener scrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollBottomListener(ViewActionListener listener) {
        this.scrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward movement counts, so scrolling back up from the bottom fires nothing.
        if (scrollBottomListener == null || getChildCount() == 0 || t <= oldt) {
            return;
        }
        View child = getChildAt(0);
        // The bottom is reached when the visible area's lower edge meets the child. For example, a
        // scroll top of 800 plus a height of 600 against a 1400-pixel child fires.
        if (t + getHeight() >= child.getMeasuredHeight()) {
            scrollBottomListener.onAction();
        }
    }
}
