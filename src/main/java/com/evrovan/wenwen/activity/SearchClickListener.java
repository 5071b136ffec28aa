package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * The add button of the keyword input: adds the typed keyword, trimmed, like the keyboard's done
 * key.
 */
class SearchClickListener implements View.OnClickListener {

    final GoodAtAddActivity activity;

    SearchClickListener(GoodAtAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addKeyword(activity.inputEdit.getText().toString().trim());
    }
}
