/*
 * Steps a running WheelView scroll. Each message advances the scroller, applies the change since
 * lastScrollY through doScroll, and re-posts itself until the scroller finishes.
 */
package com.evrovan.wenwen.view;

import android.os.Handler;
import android.os.Message;

class WheelViewScrollHandler extends Handler {

    final WheelView view;

    WheelViewScrollHandler(WheelView vw) {
        view = vw;
    }

    @Override
    public void handleMessage(Message msg) {
        view.scroller.computeScrollOffset();
        int currY = view.scroller.getCurrY();
        // E.g. lastScrollY 130 and currY 150 give -20, which is passed to doScroll.
        int delta = view.lastScrollY - currY;
        view.lastScrollY = currY;
        if (delta != 0) {
            view.doScroll(delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - view.scroller.getFinalY()) < 1) {
            currY = view.scroller.getFinalY();
            view.scroller.forceFinished(true);
        }
        if (!view.scroller.isFinished()) {
            view.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            view.adjustPosition();
        } else {
            view.finishScrolling();
        }
    }
}
