/*
 * Runnable that smoothly scrolls a HorizontalScrollView_QQ to the negated offset on x.
 */
package com.evrovan.wenwen.view;

/**
 * 向左滑进一定位置
 */
class ScrollByOffsetRunnable implements Runnable {

    final HorizontalScrollView_QQ scrollView;
    private final float offset;

    ScrollByOffsetRunnable(HorizontalScrollView_QQ scrollView, float offset) {
        this.scrollView = scrollView;
        this.offset = offset;
    }

    @Override
    public void run() {
        // Negates, then truncates: offset 40.7 targets x = -40, y = 0.
        scrollView.smoothScrollTo((int) -offset, 0);
    }
}
