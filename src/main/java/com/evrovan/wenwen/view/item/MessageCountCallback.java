/*
 * Handles the reply of an update check by copying its unread message count onto the message badge
 * in the owner's activity, and hides the badge when the count is zero or less.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer.UserInfo;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

/**
 * Puts the unread message count from the update check on the host's message badge
 * (R.id.tv_msg_count). Only the count is used here.
 */
class MessageCountCallback extends ToastResponseHandler<CheckUpdateContainer> {
    final MyInfoController owner;

    MessageCountCallback(MyInfoController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String body, CheckUpdateContainer container) {
        // The badge is touched only when the base handler accepts the reply, but true is returned
        // either way.
        if (super.onResult(statusCode, headers, body, container)) {
            UserInfo userInfo = container.getUserInfo();
            TextView badge = (TextView) owner.activity.findViewById(R.id.tv_msg_count);
            // A reply without user info, or a layout without the badge, leaves the badge as it
            // was.
            if (userInfo != null && badge != null) {
                int msgCount = userInfo.getMsgCnt();
                if (msgCount > 0) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setText(String.valueOf(msgCount));
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout, so nothing
                    // around it shifts when the count drops to zero.
                    badge.setVisibility(View.INVISIBLE);
                }
            }
        }
        return true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String body,
            CheckUpdateContainer container) {
        throwable.printStackTrace();
    }
}
