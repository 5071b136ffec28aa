/*
 * Ignores the reloaded user and the finish signal, for the requestUser call made by
 * OpenQqCallback. The held reference to that callback is not used.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class QqRemindNoopListener implements UserInfoListener {
    final OpenQqCallback owner;
    QqRemindNoopListener(OpenQqCallback openQqCallback) {
        owner = openQqCallback;
    }

    @Override
    public void onUserLoaded(User user) {

    }

    @Override
    public void onFinish() {

    }

}
