/*
 * Click handler for one message row. In edit mode it toggles that row's check. Otherwise it needs
 * a network connection; it then stores the message locally, shows the row as read, marks the
 * message read through the activity and logs click statistics. Last, it opens either the Weixin
 * binding flow or the row's prepared intent.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Msgbox;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;

class MessageButtonClickListener implements View.OnClickListener {

	private final Intent intent;
	final MessageAdapter owner;
	private final int position;
	private final Msgbox.Msg message;

	MessageButtonClickListener(MessageAdapter owner, int position,
			Msgbox.Msg msg, Intent intent) {
		this.owner = owner;
		this.position = position;
		this.message = msg;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.inEditMode) {
			owner.activity.adapter.toggleChecked(position, v);
		} else {
			// Without a connection the click only shows a toast, so no read state or statistics
			// change.
			if (!NetworkUtils.isConnected(owner.activity)) {
				ToastUtils.showToastRes(owner.activity, R.string.network_not_ok);
				return;
			}
			Log.v(MessageActivity.TAG, message.toString());
			WenwenDbHelper.getInstance(owner.activity).insertMessage(message);

			// The clicked view must carry a MessageViewHolder as its tag, or this cast fails.
			MessageViewHolder holder = (MessageViewHolder) v.getTag();
			holder.iconView.setVisibility(View.INVISIBLE);
			owner.setItemReadState(holder, false);
			owner.activity.markMessageRead(message.getId());
			if ("got_a7bonus".equals(message
					.getType())) {
				LogUtils.debug(MessageActivity.TAG, "got_a7bonus click");
				StatLogger.logClickWithoutTarget(
						"7yearItemBtn",
						"MsgViewController", null,
						owner.activity);
			}
			StatLogger.logClickWithoutTarget(
					"itemBtn",
					"MsgViewController", null,
					owner.activity);
			if ("wxlisten_invited".equals(message.getType())) {
				owner.bindWeixin();
			} else {
				// Exceptions from starting the target activity are caught and printed, so the
				// click does not throw.
				try {
					owner.activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
