/*
 * Moves the screen's scroll view down by one pixel; IdiomGroupCollapseListener posts it after an
 * idiom group collapses, so it runs on the UI thread.
 */
package com.evrovan.wenwen.view.item;

import android.widget.ScrollView;

import com.evrovan.wenwen.R;

class ScrollDownRunnable implements Runnable {
    final IdiomGroupCollapseListener collapseListener;

    ScrollDownRunnable(IdiomGroupCollapseListener idiomGroupCollapseListener) {
        this.collapseListener = idiomGroupCollapseListener;
    }

    @Override
    public void run() {
        ((ScrollView) this.collapseListener.controller.activity.findViewById(R.id.scroll)).scrollBy(0, 1);
    }
}
