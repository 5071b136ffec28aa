/*
 * Global-layout listener that treats the soft keyboard as shown when the window's visible frame is
 * under 80% of the root view's height. In that case it posts a ScrollToBottomRunnable 50 ms later.
 * It runs on every layout pass, so each pass with the keyboard up posts another scroll.
 */
package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final ScrollView scrollView;
    private final Activity activity;

    KeyboardLayoutListener(View rootView, ScrollView scrollView, Activity activity) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // 获取当前页面窗口的显示范围
        rootView.getWindowVisibleDisplayFrame(r);
        // 得到键盘是是否是显示状态
        double heightDiff = (double) (r.bottom - r.top) / rootView.getHeight();

        // Example: a 1920px root with a 1100px visible frame gives about 0.57, below 0.8, so the
        // keyboard counts as visible.
        boolean keyboardisvisible = heightDiff < 0.8;
        System.out.println("===监听" + keyboardisvisible);
        if (keyboardisvisible) {
            // The new Handler binds to the current thread's Looper, the UI thread that delivers
            // layout callbacks.
            final Handler handler = new Handler();
            handler.postDelayed(new ScrollToBottomRunnable(this, scrollView, activity), 50);
        }
    }
}
