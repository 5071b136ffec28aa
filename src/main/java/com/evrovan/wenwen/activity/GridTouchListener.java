package com.evrovan.wenwen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the keyword grid hides the keyboard and the input row; the touch still reaches the
 * grid.
 */
class GridTouchListener implements View.OnTouchListener {

    final GoodAtSettingActivity2 activity;

    GridTouchListener(GoodAtSettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        return false;
    }
}
