/*
 * Confirm action for deleting messages: shows the activity's shared loading dialog, then sends the
 * given list for deletion with a handler that carries the reload flag.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.Action;
import com.evrovan.wenwen.view.LoadingDialog;

import java.util.ArrayList;

class DeleteMessagesCallback implements Action {

	private final boolean reload;
	final MessageActivity activity;
	private final ArrayList list;

	DeleteMessagesCallback(MessageActivity activity, ArrayList list,
			boolean reload) {
		this.activity = activity;
		this.list = list;
		this.reload = reload;
	}

	@Override
	public void onConfirm() {
		// The dialog is built lazily and stored on the activity, so later calls and the response
		// handlers reuse the same instance.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMessage(activity.getString(R.string.loading2));
		}
		activity.loadingDialog.show();
		ApiClient.getInstance(activity).deleteMessages(activity, list,
				new DeleteMessagesHandler(this, activity, reload));
	}
}
