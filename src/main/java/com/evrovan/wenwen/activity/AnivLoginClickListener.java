/*
 * Sends the user from the event page to the login screen on click, starting LoginActivity for a
 * result with request code 1.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 活动页-登录点击监听
 */


class AnivLoginClickListener implements View.OnClickListener {
    final AnivEventInfoActivity activity;

    AnivLoginClickListener(AnivEventInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intLogin = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intLogin, 1);
    }

}
