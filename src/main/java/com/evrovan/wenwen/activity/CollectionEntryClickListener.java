/*
 * Handles a tap on a whole collection row and is built per bind with that row's position, item and
 * prepared intent. In edit mode it toggles the check mark; otherwise it opens the entry.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.bean.Fitem;

class CollectionEntryClickListener implements android.view.View.OnClickListener {

    final CollectionAdapter adapter;
    private final int position;
    private final Fitem fitem;
    private final Intent intent;

    CollectionEntryClickListener(CollectionAdapter collectionadapter, int position, Fitem fitem, Intent intent) {
        adapter = collectionadapter;
        this.position = position;
        this.fitem = fitem;
        this.intent = intent;
    }

    public void onClick(View view) {
        if (adapter.collectionActivity.isEditMode) {
            // Goes through the activity's adapter, which sets the check box found inside the
            // tapped row.
            adapter.collectionActivity.adapter.toggleChecked(position, view);
        } else {
            Log.v("CollectionActivity", fitem.toString());
            try {
                // A failed start is printed, and the row still hides its new-message icon
                // afterwards, using the holder kept in the row's tag.
                adapter.collectionActivity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            ( (CollectionViewHolder) view.getTag()).newMessageIcon.setVisibility(View.INVISIBLE);
        }
    }
}
