/*
 * Runnable that smoothly scrolls a HorizontalScrollView_QQ back to one fixed x position.
 */
package com.evrovan.wenwen.view;

import com.evrovan.wenwen.utils.DensityUtils;

/**
 * 复位
 */
class ScrollToStartRunnable implements Runnable {

    final HorizontalScrollView_QQ scrollView;

    ScrollToStartRunnable(HorizontalScrollView_QQ scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Target x is DensityUtils.dp2px of 120 for the view's context; y stays 0.
        scrollView.smoothScrollTo(DensityUtils.dp2px(scrollView.getContext(), 120.0F), 0);
    }
}
