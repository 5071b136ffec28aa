/*
 * Select-all toggle: it clears every check when all rows are already checked, and otherwise checks
 * them all, so a partial selection becomes full.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class ToggleSelectionListener implements View.OnClickListener {
    final MessageActivity activity;

    ToggleSelectionListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter.isAllChecked()) {
            activity.adapter.uncheckAll();
        } else {
            activity.adapter.checkAll();
        }
    }
}
