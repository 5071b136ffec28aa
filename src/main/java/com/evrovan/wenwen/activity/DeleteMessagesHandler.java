/*
 * Handles the delete-messages response. On a successful result it leaves edit mode, removes the
 * selected messages from the in-memory list and from the local database, and can reload from the
 * first page. The loading dialog is dismissed in onFinish.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class DeleteMessagesHandler extends ToastResponseHandler<Container> {

	private final boolean reload;
	final DeleteMessagesCallback owner;

	DeleteMessagesHandler(DeleteMessagesCallback owner, Context context,
			boolean reload) {
		super(context);
		this.owner = owner;
		this.reload = reload;
	}

	@Override
	public boolean onSuccess(int i, Header[] headers, String s, Container container) {
		// Only a true result from the base handler counts as success. Otherwise nothing local
		// changes, and true is still returned.
		boolean result = super.onSuccess(i, headers, s, container);
		if (result) {
			owner.activity.exitEditMode();
			ToastUtils.showToast(owner.activity, "删除成功");
			owner.activity.messages.removeAll(owner.activity.selectedMessages);
			if (reload) {
				// Resetting pageIndex to 0 makes the next load replace the list instead of appending,
				// because LoadMessagesHandler clears the list at pageIndex 0.
				owner.activity.pageIndex = 0;
				owner.activity.requestMessages();
			}
			owner.activity.adapter.notifyDataSetChanged();
			WenwenDbHelper.getInstance(owner.activity).deleteMessages(
					owner.activity.selectedMessages);
		}
		return true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		owner.activity.loadingDialog.dismiss();
	}
}
