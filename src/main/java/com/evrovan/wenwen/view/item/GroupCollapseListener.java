/*
 * On each group collapse, posts a ScrollBackTask to the list's queue, so the page scroll runs
 * after the current collapse event has been handled.
 */
package com.evrovan.wenwen.view.item;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final VerseSearchView owner;

    GroupCollapseListener(VerseSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        this.owner.verseList.post(new ScrollBackTask(this));
    }
}
