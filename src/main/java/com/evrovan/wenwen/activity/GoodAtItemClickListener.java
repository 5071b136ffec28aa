/*
 * Item click handler for the keyword list. It opens the edit area and input only when an item past
 * the last keyword is tapped and editing is not already active.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.AdapterView;

class GoodAtItemClickListener implements AdapterView.OnItemClickListener {
    final GoodAtSettingActivity activity;

    GoodAtItemClickListener(GoodAtSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With three keywords, position 3 qualifies, while positions 0 to 2 do nothing.
        if (i >= activity.displayKeywords.size() && !activity.isEditing) {
            activity.editLayout.setVisibility(View.VISIBLE);
            activity.showInput();
        }
    }
}
