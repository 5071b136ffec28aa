/*
 * A long press outside edit mode switches the activity into edit mode and checks the pressed row
 * at once.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class CollectionEntryLongClickListener implements android.view.View.OnLongClickListener {

    final CollectionAdapter adapter;
    private final int position;

    CollectionEntryLongClickListener(CollectionAdapter collectionadapter, int position) {
        adapter = collectionadapter;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        if (!adapter.collectionActivity.isEditMode) {
            adapter.collectionActivity.enterEditMode();
            adapter.collectionActivity.adapter.toggleChecked(position, view);
        }
        // Always true, so the long press is consumed whether or not edit mode was already on.
        return true;
    }
}
