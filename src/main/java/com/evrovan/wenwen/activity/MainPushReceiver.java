/*
 * Broadcast receiver for HomeTabActivity's message badge. A notification click hides the badge,
 * and a received push message with a positive count asks the activity to refresh the message
 * count.
 */
package com.evrovan.wenwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.bean.PushMsg;
import com.evrovan.wenwen.utils.LogUtils;

class MainPushReceiver extends BroadcastReceiver {
    final HomeTabActivity activity;

    MainPushReceiver(HomeTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if ("com.evrovan.wenwen.ACTION_NOTIFICATION_CLICKED".equals(intentAction)) {
            if (activity.msgCountView != null) {
                activity.msgCountView.setVisibility(View.INVISIBLE);
            }
        }
        // The two checks are separate ifs, but an intent has only one action, so at most one
        // branch runs.
        if ("com.evrovan.pushservice.action.message.RECEIVE".equals(intentAction)) {
            PushMsg msg = (PushMsg) intent.getSerializableExtra("message");
            LogUtils.debug(HomeTabActivity.TAG, "push receive:" + msg);
            // A push without a message extra, or with a count of 0 or below, changes nothing.
            if (msg != null) {
                if (msg.msgcnt > 0) {
                    activity.refreshMessageCount();
                }
            }
        }
    }
}
