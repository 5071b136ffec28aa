package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * The confirm button of the keyword input adds the typed keyword, trimmed.
 */
class OkClickListener implements View.OnClickListener {

    final GoodAtSettingActivity2 activity;

    OkClickListener(GoodAtSettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateKeywords(true, activity.inputEdit.getText().toString().trim());
    }
}
