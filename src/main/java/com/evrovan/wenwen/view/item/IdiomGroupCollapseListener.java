/*
 * Reacts to an idiom group collapsing by queueing a ScrollDownRunnable on the idioms list, so the
 * one-pixel scroll runs after this callback returns.
 */
package com.evrovan.wenwen.view.item;

import android.util.Log;
import android.widget.ExpandableListView;

class IdiomGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final IdiomsViewController controller;

    IdiomGroupCollapseListener(IdiomsViewController idiomsViewController) {
        this.controller = idiomsViewController;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        Log.e("here", "here comes");
        this.controller.idiomsList.post(new ScrollDownRunnable(this));
    }
}
