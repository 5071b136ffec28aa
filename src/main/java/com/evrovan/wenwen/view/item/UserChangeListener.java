/*
 * Receives user updates for MyInfoController: each loaded user is stored in the controller and
 * shown straight away, while the finish callback does nothing.
 */
package com.evrovan.wenwen.view.item;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class UserChangeListener implements UserInfoListener {
    final MyInfoController owner;

    UserChangeListener(MyInfoController owner) {
        this.owner = owner;
    }

    @Override
    public void onUserLoaded(User user) {
        this.owner.user = user;
        this.owner.showUser(this.owner.user);
    }

    @Override
    public void onFinish() {
    }
}
