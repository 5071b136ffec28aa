/*
 * Click handler that reads the keyword input, trims surrounding whitespace, and asks the activity
 * to update keywords with the true flag.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class GoodAtAddClickListener implements View.OnClickListener {
    final GoodAtSettingActivity activity;

    GoodAtAddClickListener(GoodAtSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String key = activity.inputText.getText().toString().trim();
        activity.updateKeyword(true, key);
    }
}
