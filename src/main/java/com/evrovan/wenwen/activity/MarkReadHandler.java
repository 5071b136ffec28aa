/*
 * Handles the mark-read response. On success it sets every selected message in the list as read,
 * leaves edit mode and shows a success toast. The loading dialog is dismissed in onFinish.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Msgbox;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class MarkReadHandler extends ToastResponseHandler<Container> {

	final MessageActivity activity;

	MarkReadHandler(MessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(int i, Header[] headers, String s, Container container) {
		boolean result = super.onSuccess(i, headers, s, container);
		if (result) {
			// Read state changes only in memory here; no local database write is made.
			for (Msgbox.Msg msg : activity.messages) {
				if (activity.selectedMessages.contains(msg)) {
					msg.setRead(true);
				}
			}
			activity.exitEditMode();
			ToastUtils.showToast(activity,
					activity.getString(R.string.operate_success));
		}
		return true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}
}
