/*
 * Delayed task from KeyboardLayoutListener that scrolls the ScrollView to a fixed offset of 167dp
 * in pixels, not to the content's actual end.
 */
package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final KeyboardLayoutListener listener;
    private final ScrollView scrollView;
    private final Activity activity;

    ScrollToBottomRunnable(KeyboardLayoutListener l, ScrollView s, Activity activity) {
        this.listener = l;
        scrollView = s;
        this.activity = activity;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, DensityUtils.dip2px(activity, 167.0F));
    }
}
