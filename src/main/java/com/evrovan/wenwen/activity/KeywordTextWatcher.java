package com.evrovan.wenwen.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The add button of the keyword input is enabled only while the input holds more than blanks.
 */
class KeywordTextWatcher implements TextWatcher {

    final GoodAtAddActivity activity;

    KeywordTextWatcher(GoodAtAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is a field initializer, so it can fire before onCreate has found the button.
        if (activity.searchButton != null) {
            activity.searchButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
