/*
 * Handler where every message, whatever its what value, hides the activity's edit item if it
 * exists.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;

class HidePopupHandler extends Handler {

	final MessageActivity activity;

	HidePopupHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.editItem != null) {
			activity.editItem.setVisible(false);
		}
	}
}
