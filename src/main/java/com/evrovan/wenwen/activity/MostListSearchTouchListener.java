/*
 * Hides the soft keyboard on any touch of the view it is attached to. It returns false so the
 * touch is not consumed and still reaches the view's normal handling.
 */
package com.evrovan.wenwen.activity;

import android.view.MotionEvent;
import android.view.View;

class MostListSearchTouchListener implements View.OnTouchListener {

    final MostListSearchActivity activity;
    
    MostListSearchTouchListener(MostListSearchActivity activity) {
        this.activity = activity;        
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }

}
