/*
 * ScrollView that feeds every touch event to a gesture detector built on ScrollGestureListener. It
 * also reports each vertical scroll change as a signed pixel delta to one optional listener.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 提问页的ScrollView：报告每次滚动的位移，并把触摸交给手势检测
 */
public class ScrollViewOutsideTouchable extends ScrollView {

    private PositionChangedCallback scrollListener;
    private GestureDetector gestureDetector;

    public ScrollViewOutsideTouchable(Context context) {
        super(context);
        init(context);
    }

    public ScrollViewOutsideTouchable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollViewOutsideTouchable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    public void setScrollLisenter(PositionChangedCallback listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees the event before normal dispatch, even when a child goes on to consume
        // it. Its result does not change what is returned.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 滚动时把本次位移(新位置减旧位置)报告给监听者
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The delta is positive when content moves up: scrolling from 300 to 340 reports 40,
            // and scrolling back reports -40.
            scrollListener.onPositionChanged(t - oldt);
        }
    }
}
