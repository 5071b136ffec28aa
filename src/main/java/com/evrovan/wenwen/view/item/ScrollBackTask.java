/*
 * Scrolls the activity's scroll view by the verse view's current offset, then negates the offset.
 * Starting from 1, successive collapses therefore move by +1 and -1 in turn.
 */
package com.evrovan.wenwen.view.item;

import android.widget.ScrollView;

import com.evrovan.wenwen.R;

class ScrollBackTask implements Runnable {
    final GroupCollapseListener owner;

    ScrollBackTask(GroupCollapseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((ScrollView)this.owner.owner.activity.findViewById(R.id.scroll)).scrollBy(0, this.owner.owner.scrollOffset);
        // Flipping the sign means each pair of runs cancels out, leaving the scroll position
        // unchanged overall.
        this.owner.owner.scrollOffset = -this.owner.owner.scrollOffset;
    }
}
