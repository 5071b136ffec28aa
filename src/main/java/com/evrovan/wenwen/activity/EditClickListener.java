package com.evrovan.wenwen.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap on the input box brings the keyboard back after it was hidden.
 */
class EditClickListener implements View.OnClickListener {

    final GoodAtAddActivity activity;

    EditClickListener(GoodAtAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
