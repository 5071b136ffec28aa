/*
 * Processes the update-check response for the home screen in three independent steps once the base
 * handler accepts it. It updates the unread-message badge from the user info, hands any app info
 * to UpdateHelper, and broadcasts an event-entrance intent when the current time falls inside the
 * event window. Each step is skipped when its section of the container is null.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.bean.container.CheckUpdateContainer;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer.AppInfo;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer.EventInfo;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer.UserInfo;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.UpdateHelper;

import java.util.Date;

import org.apache.http.Header;

class CheckUpdateHandler extends ToastResponseHandler<CheckUpdateContainer> {
    final HomeTabActivity activity;

    CheckUpdateHandler(HomeTabActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onResult(int i, Header[] headers, String s, CheckUpdateContainer checkUpdateContainer) {
        if (super.onResult(i, headers, s, checkUpdateContainer)) {
            UserInfo userInfo = checkUpdateContainer.getUserInfo();
            if (userInfo != null) {
                int msgCount = userInfo.getMsgCnt();
                // The badge view may be null, in which case the count is ignored. A count of 0 or
                // below hides the badge with INVISIBLE, so the layout keeps its space.
                if (activity.msgCountView != null) {
                    if (msgCount > 0) {
                        activity.msgCountView.setVisibility(View.VISIBLE);
                        activity.msgCountView.setText(String.valueOf(msgCount));
                    } else {
                        activity.msgCountView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            AppInfo appInfo = checkUpdateContainer.getAppInfo();
            if (appInfo != null) {
                UpdateHelper.checkAndUpdate(appInfo, activity);
            }
            EventInfo eventInfo = checkUpdateContainer.getEventInfo();
            if (eventInfo != null) {
                Date now = new Date();
                Date start = eventInfo.getStart();
                Date close = eventInfo.getClose();
                // Both bounds are required and exclusive because after and before are strict. With
                // start 10:00 and close 12:00, a time of 11:00 broadcasts, while exactly 10:00 or
                // 12:00 does not.
                if (start != null && close != null && now.after(start) && now.before(close)) {
                    Intent intent = new Intent();
                    intent.setAction("com.evrovan.wenwen.ACTION_SHOW_EVENT_ENTRANCE");
                    intent.putExtra("eventInfo", eventInfo);
                    // The broadcast carries the EventInfo under the eventInfo extra for any
                    // receiver registered for this action.
                    activity.sendBroadcast(intent);
                }
            }
        }
        return true;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, String s, CheckUpdateContainer checkUpdateContainer) {
        // Failures are only logged; the badge and event state stay as they were.
        throwable.printStackTrace();
    }
}
