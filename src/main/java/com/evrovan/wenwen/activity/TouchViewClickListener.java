package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * A tap on the empty area below the keyword input closes the input screen.
 */
class TouchViewClickListener implements View.OnClickListener {

    final GoodAtAddActivity activity;

    TouchViewClickListener(GoodAtAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        activity.finish();
    }
}
