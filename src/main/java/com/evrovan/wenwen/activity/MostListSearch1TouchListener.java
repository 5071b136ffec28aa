/*
 * Hides the soft keyboard on any touch of the view it is attached to. It returns false so the
 * touch still reaches the view's normal handling.
 */
package com.evrovan.wenwen.activity;

import android.view.MotionEvent;
import android.view.View;

class MostListSearch1TouchListener implements View.OnTouchListener {

    final MostListSearchActivity1 activity;
    
    MostListSearch1TouchListener(MostListSearchActivity1 activity) {
        this.activity = activity;        
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }

}
