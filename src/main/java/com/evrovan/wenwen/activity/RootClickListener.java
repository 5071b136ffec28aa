package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * A tap on the background of the good-at screen closes the keyword input.
 */
class RootClickListener implements View.OnClickListener {

    final GoodAtSettingActivity2 activity;

    RootClickListener(GoodAtSettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isEditing) {
            activity.isEditing = false;
        }
        activity.hideKeyboard();
    }
}
