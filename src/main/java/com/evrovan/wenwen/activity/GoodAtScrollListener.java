/*
 * Tracks scrolling of the keyword screen. Moving up (y smaller than before) shows the edit area
 * and marks editing; any other change hides it and clears the flag.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.view.RectChangedCallback;

class GoodAtScrollListener implements RectChangedCallback {
    final GoodAtSettingActivity activity;

    GoodAtScrollListener(GoodAtSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRectChanged(int x, int y, int oldx, int oldy) {
        // An equal y also takes the hide branch. The isEditing value set here is what stops
        // GoodAtItemClickListener from reopening the input.
        if (y < oldy) {
            activity.editLayout.setVisibility(View.VISIBLE);
            activity.isEditing = true;
        } else {
            activity.editLayout.setVisibility(View.GONE);
            activity.isEditing = false;
        }
    }
}
