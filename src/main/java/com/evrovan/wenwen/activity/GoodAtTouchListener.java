/*
 * Touch handler that calls hideInput on every touch and returns false, so the touched view still
 * receives and handles the event.
 */
package com.evrovan.wenwen.activity;

import android.view.MotionEvent;
import android.view.View;

class GoodAtTouchListener implements View.OnTouchListener {
    final GoodAtSettingActivity activity;

    GoodAtTouchListener(GoodAtSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideInput();
        return false;
    }
}
