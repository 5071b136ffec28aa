/*
 * Drives the bounce-back of StretchScrollView: each message 1 moves bounceOffset one bounceStep
 * toward zero and scrolls the inner view there. It then reschedules itself 20 ms later until the
 * offset reaches zero or bouncing is cleared.
 */
package com.evrovan.wenwen.view;

import android.os.Handler;
import android.os.Message;

/**
 * 背景回弹时的handler
 * */
class StretchScrollHandler extends Handler {

    final StretchScrollView scrollView;

    StretchScrollHandler(StretchScrollView sv) {
        scrollView = sv;
    }

    @Override
    public void handleMessage(Message message) {
        if (1 == message.what) {
            if (scrollView.bounceOffset != 0 && scrollView.bouncing) {
                scrollView.bounceOffset -= scrollView.bounceStep;
                //防止倒过头的回弹
                if ((scrollView.bounceStep < 0 && scrollView.bounceOffset > 0)
                        || (scrollView.bounceStep > 0 && scrollView.bounceOffset < 0)) {
                    // E.g. offset 50 with step 15 goes 35, 20, 5, then -10 is set to 0, and the
                    // next message stops the loop.
                    scrollView.bounceOffset = 0;
                }
                scrollView.innerView.scrollTo(0, scrollView.bounceOffset);
                sendEmptyMessageDelayed(1, 20);
            }
        }
    }
}
