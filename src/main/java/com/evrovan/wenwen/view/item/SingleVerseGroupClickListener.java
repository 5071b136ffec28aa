/*
 * Consumes group clicks when exactly one verse is shown, so that lone group cannot be toggled by
 * tapping. Otherwise it returns false and the list handles the click normally.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.ExpandableListView;

class SingleVerseGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final VerseSearchView owner;

    SingleVerseGroupClickListener(VerseSearchView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return this.owner.shownVerses.size() == 1;
    }
}
