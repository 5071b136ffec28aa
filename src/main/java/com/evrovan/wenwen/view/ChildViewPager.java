/*
 * A ViewPager that, on each down and move event, asks its parent not to intercept touches, so
 * horizontal swipes stay with the pager. On up, it reports a tap to the ViewClickCallback when the
 * finger moved less than the touch slop on both axes. Every event is still passed on to
 * ViewPager's own handling.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在可滚动页面中的ViewPager：自己处理横向滑动，并把轻点报告为单击
 */
public class ChildViewPager extends ViewPager {

    /** 按下时的位置 */
    private final PointF downPoint = new PointF();
    private ViewClickCallback onSingleTouchListener;
    /**
     * System touch slop in pixels; a release closer than this to the down point counts as a tap.
     */
    private int touchSlop;

    public ChildViewPager(Context context) {
        super(context);
        init(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(ViewClickCallback listener) {
        this.onSingleTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so pointer events of extra fingers match no case and only
        // reach super.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downPoint.set(ev.getX(), ev.getY());
            // 不让父控件拦截，横向滑动由自己处理
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_UP:
            // Only the down and up positions are compared, so a finger that wanders off and comes
            // back still counts as a tap; with slop 16, a final offset of (5, 10) fires the
            // callback.
            if (Math.abs(ev.getX() - downPoint.x) < touchSlop
                    && Math.abs(ev.getY() - downPoint.y) < touchSlop) {
                onSingleTouch();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void onSingleTouch() {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onViewClick(this);
        }
    }
}
