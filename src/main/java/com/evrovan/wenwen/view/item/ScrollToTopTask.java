/*
 * Resets the activity's scroll container to position (0, 0) when run; VerseSearchView posts it
 * after setting its adapter.
 */
package com.evrovan.wenwen.view.item;

import com.evrovan.wenwen.R;

class ScrollToTopTask implements Runnable {
    final VerseSearchView owner;

    ScrollToTopTask(VerseSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.findViewById(R.id.scroll).scrollTo(0, 0);
    }
}
