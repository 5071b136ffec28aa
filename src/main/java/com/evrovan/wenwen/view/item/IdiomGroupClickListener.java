/*
 * Lets a group click toggle an idiom only when more than one idiom is visible.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.ExpandableListView;

class IdiomGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final IdiomsViewController controller;

    IdiomGroupClickListener(IdiomsViewController idiomsViewController) {
        this.controller = idiomsViewController;
    }

    // A single idiom stays expanded: consume the click
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (this.controller.visibleIdioms.size() == 1) {
            return true;
        }
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}
