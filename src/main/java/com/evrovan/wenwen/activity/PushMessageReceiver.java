/*
 * Listens for the push service's message broadcast. Every matching broadcast starts the refresh
 * animation, but the list reloads only when a PushMsg extra is present.
 */
package com.evrovan.wenwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.bean.PushMsg;
import com.evrovan.wenwen.utils.LogUtils;

class PushMessageReceiver extends BroadcastReceiver {

	final MessageActivity activity;

	PushMessageReceiver(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("com.evrovan.pushservice.action.message.RECEIVE".equals(intent.getAction())) {
			PushMsg extra = (PushMsg) intent
					.getSerializableExtra("message");
			LogUtils.debug(MessageActivity.TAG, "push receive:" + extra);
			activity.refreshListView.setRefreshing();
			if (extra != null) {
				activity.reload();
			}
		}
	}
}
