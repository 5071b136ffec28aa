/*
 * Receives the loaded user and acts only when the user is logged in with login type 2 and has QQ
 * reminders off. In that case it reveals the QQ reminder row, binds the open button to
 * openQqRemind and records the setting under qqlock. onFinish does nothing.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;
import com.evrovan.wenwen.utils.PrefsHelper;

class QqRemindListener implements UserInfoListener {

    final QuestionDetailActivity activity;
    QqRemindListener(QuestionDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(User user) {

        if (AccessToken.isLogin(activity)
                && AccessToken
                .getLoginType(activity) == 2) {
            if (!user.getSettings().isQqremind()) {
                activity. findViewById(R.id.qq_rl).setVisibility(View.VISIBLE);
                // OpenQqCallback later restyles this same view after the tap leads to a reply.
                activity. openQqButton = (TextView) activity. findViewById(R.id.open_qq);
                activity. openQqButton.setOnClickListener(new OpenQqClickListener(this));
                // This branch runs only when isQqremind is false, so qqlock is always written as
                // false here.
                PrefsHelper.putBoolean("qqlock", user.getSettings()
                        .isQqremind());
            }

        }

    }

    @Override
    public void onFinish() {

    }

}
