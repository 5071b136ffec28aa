/*
 * Gives the good-at button a pressed look while it is touched: a down event sets the category
 * highlight color, and an up or move event restores white. Other actions change nothing. It
 * returns false, so the touch is not consumed and click handling on the view still runs.
 */
package com.evrovan.wenwen.activity;

import android.view.MotionEvent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;

class PersonalSettingTouchListener implements View.OnTouchListener {

    final PersonalSettingActivity activity;
    
    PersonalSettingTouchListener(PersonalSettingActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            LogUtils.debug(PersonalSettingActivity.TAG, "action down");
            // The highlight always goes to goodatButton, whichever view v received the touch.
            activity.goodatButton.setBackgroundColor(activity.getResources().getColor(R.color.item_group_category));
            break;
        case MotionEvent.ACTION_UP:
            LogUtils.debug(PersonalSettingActivity.TAG, "action up");
            activity.goodatButton.setBackgroundColor(activity.getResources().getColor(R.color.white));
            break;
        case MotionEvent.ACTION_MOVE:
            LogUtils.debug(PersonalSettingActivity.TAG, "action move");
            // Any movement clears the highlight, so a drag does not leave the button shaded.
            activity.goodatButton.setBackgroundColor(activity.getResources().getColor(R.color.white));
            break;
        }
        return false;
    }

}
