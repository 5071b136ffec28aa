/*
 * Item-click handler for the list dialog: marks the tapped row in the adapter, passes its position
 * to the IndexCallback if there is one, then dismisses. The callback therefore runs while the
 * dialog is still showing.
 */
package com.evrovan.wenwen.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final ChoiceListAdapter adapter;
    private final IndexCallback callback;
    private final AlertDialog dialog;

    ListItemClickListener(ChoiceListAdapter a, IndexCallback c, AlertDialog d) {
        adapter = a;
        callback = c;
        dialog = d;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        adapter.select(view, position);
        if (callback != null) {
            callback.onItemSelected(position);
        }
        dialog.dismiss();
    }
}
