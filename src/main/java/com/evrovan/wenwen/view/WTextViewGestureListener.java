/*
 * Gesture callbacks for WTextView: every down event is reported as handled, and a long press opens
 * the popup at the touch's raw screen position.
 */
package com.evrovan.wenwen.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * WTextView的GestureDetector
 * */
class WTextViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WTextView view;

    WTextViewGestureListener(WTextView sv) {
        this.view = sv;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.showPopupWindow(e.getRawX(), e.getRawY());
    }
}
