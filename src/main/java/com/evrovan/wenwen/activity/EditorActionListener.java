package com.evrovan.wenwen.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done/search key adds the typed keyword, like the add button.
 */
class EditorActionListener implements TextView.OnEditorActionListener {

    final GoodAtAddActivity activity;

    EditorActionListener(GoodAtAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.addKeyword(activity.inputEdit.getText().toString().trim());
            return true;
        }
        return false;
    }
}
