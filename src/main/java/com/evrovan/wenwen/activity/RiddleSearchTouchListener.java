/*
 * Hides the keyboard on any touch of the view it is attached to in the riddle search screen.
 */
package com.evrovan.wenwen.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class RiddleSearchTouchListener implements OnTouchListener {

    final RiddleSearchActivity activity;

    RiddleSearchTouchListener(RiddleSearchActivity riddleSearchActivity) {
        activity = riddleSearchActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        // Returning false leaves the touch event unconsumed, so the view still handles it
        // normally.
        return false;
    }

}
