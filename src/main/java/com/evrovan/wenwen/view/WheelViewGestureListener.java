/*
 * Maps touch gestures onto WheelView scrolling. A down event during a scroll stops it, a drag
 * scrolls the wheel directly, and a fling starts the scroller and the WheelViewScrollHandler loop
 * with message 0.
 */
package com.evrovan.wenwen.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView wheelView;

    WheelViewGestureListener(WheelView sv) {
        wheelView = sv;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (wheelView.scrolling) {
            wheelView.scroller.forceFinished(true);
            wheelView.stopScrollAnimation();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                          float distanceY) {
        wheelView.startScrolling();
        // distanceY is the previous position minus the current one, so it is negated to move the
        // wheel with the finger.
        wheelView.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                         float velocityY) {
        // E.g. item 3 with 40-pixel rows and offset 10 starts the fling at 130; a non-cyclic wheel
        // of 10 items bounds it to 0..400, while a cyclic one is effectively unbounded.
        wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
        int maxY = wheelView.cyclic ? Integer.MAX_VALUE : wheelView.adapter.getItemCount() * wheelView.getItemHeight();
        int minY = wheelView.cyclic ? -maxY : 0;
        wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheelView.sendScrollMessage(0);
        return true;
    }
}
