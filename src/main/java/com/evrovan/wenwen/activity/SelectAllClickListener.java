/*
 * Select-all toggle. With every item checked it clears the selection; otherwise it checks all, so
 * two of three checked becomes three.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class SelectAllClickListener implements android.view.View.OnClickListener {

    final CollectionActivity collectionActivity;

    SelectAllClickListener(CollectionActivity collectionactivity) {
        collectionActivity = collectionactivity;
    }

    public void onClick(View view) {
        if (collectionActivity.adapter.isAllChecked())
        {
            collectionActivity.adapter.clearSelection();
        } else
        {
            collectionActivity.adapter.selectAll();
        }
    }
}
