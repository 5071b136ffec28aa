/*
 * Scrolls the view with id scroll back to its top-left corner; IdiomsViewController posts it once
 * the idioms adapter is set.
 */
package com.evrovan.wenwen.view.item;

import com.evrovan.wenwen.R;

class ScrollToTopRunnable implements Runnable {
    final IdiomsViewController controller;

    ScrollToTopRunnable(IdiomsViewController idiomsViewController) {
        this.controller = idiomsViewController;
    }

    @Override
    public void run() {
        this.controller.activity.findViewById(R.id.scroll).scrollTo(0, 0);
    }
}
