package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the keyword grid, while no keyword is being typed, opens the input row with the
 * keyboard. (Deleting goes through the cancel mark of each cell, onItemAction.)
 */
class KeywordItemClickListener implements AdapterView.OnItemClickListener {

    final GoodAtSettingActivity2 activity;

    KeywordItemClickListener(GoodAtSettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!activity.isEditing) {
            activity.inputLayout.setVisibility(View.VISIBLE);
            activity.showKeyboard();
        }
    }
}
