/*
 * Loads the next page when the last list item becomes visible, but only if more than five messages
 * are loaded. With exactly five, nothing is requested.
 */
package com.evrovan.wenwen.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.LogUtils;

class LoadMoreListener implements
		PullToRefreshBase.OnLastItemVisibleListener {

	final MessageActivity activity;

	LoadMoreListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		LogUtils.debug(MessageActivity.TAG, "onLastItemVisible");
		if (activity.messages.size() > 5) {
			activity.loadMore();
		}
	}
}
