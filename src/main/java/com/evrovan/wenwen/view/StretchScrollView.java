/*
 * ScrollView whose only child can be dragged past either end at half the finger's speed and then
 * eased back. Touch moves shift the child by scrolling it to bounceOffset. On release the view
 * sets a per-step amount and posts message 1 to StretchScrollHandler, which is given this view and
 * its package-visible fields.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以拉过头、松手后回弹的ScrollView
 */
public class StretchScrollView extends ScrollView {

    /** 回弹分几步完成 */
    private static final int BOUNCE_STEPS = 10;

    View innerView;
    /**
     * This is the child's scroll position while stretched: negative when pulled down past the top,
     * positive past the bottom.
     */
    int bounceOffset;
    int bounceStep;
    boolean bouncing;

    private float lastY;
    private final StretchScrollHandler handler = new StretchScrollHandler(this);

    public StretchScrollView(Context context) {
        super(context);
    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only a view inflated with a child gets one here. Otherwise innerView stays null and
            // touches get plain ScrollView handling.
            innerView = getChildAt(0);
        }
    }

    private boolean atTop() {
        return getScrollY() == 0;
    }

    private boolean atBottom() {
        return innerView == null || getScrollY() + getHeight() >= innerView.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (innerView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            bouncing = false;
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // The delta is positive when the finger moves up.
            int delta = (int) (lastY - ev.getY());
            lastY = ev.getY();
            // 到顶或到底后继续拉：内容按一半的距离跟随
            if ((atTop() && (delta < 0 || bounceOffset < 0)) || (atBottom() && (delta > 0 || bounceOffset > 0))) {
                // Halving uses integer division, so a 30-pixel pull down gives delta -30 and adds
                // -15, while one-pixel moves add nothing.
                bounceOffset += delta / 2;
                innerView.scrollTo(0, bounceOffset);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (bounceOffset != 0) {
                // Each step is a tenth of the offset, but at least one pixel in the right
                // direction: -45 gives -4 and -7 gives -1.
                bounceStep = bounceOffset / BOUNCE_STEPS;
                if (bounceStep == 0) {
                    bounceStep = bounceOffset > 0 ? 1 : -1;
                }
                bouncing = true;
                handler.sendEmptyMessage(1);
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
