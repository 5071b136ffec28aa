/*
 * Listens for user info changes on HomeTabActivity. When a user loads, it starts an
 * ActionBarLogoTask with that user and the activity's action bar; onFinish does nothing.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;
import com.evrovan.wenwen.utils.ActionBarLogoTask;

class UserChangeListener implements UserInfoListener {
    final HomeTabActivity activity;

    UserChangeListener(HomeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onUserLoaded(User newUser) {
        new ActionBarLogoTask(newUser, activity.getSupportActionBar(),
                activity).execute();
    }
}
