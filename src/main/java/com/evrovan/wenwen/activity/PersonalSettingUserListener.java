/*
 * Receives a loaded User for PersonalSettingActivity, stores it on the activity and refreshes the
 * views; onFinish does nothing.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class PersonalSettingUserListener implements UserInfoListener {

    final PersonalSettingActivity activity;
    
    PersonalSettingUserListener(PersonalSettingActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onFinish() {
    }
    
    @Override
    public void onUserLoaded(User user) {
        // Stored before refreshViews so that the refresh reads the new user.
        activity.user = user;
        activity.refreshViews();
    }
    
}
