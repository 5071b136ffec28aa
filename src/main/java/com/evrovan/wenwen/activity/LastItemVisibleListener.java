/*
 * Forwards the list's bottom-reached event to the activity's loadMoreIfNeeded, which decides
 * whether another page is fetched; this class only logs and delegates.
 */
package com.evrovan.wenwen.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.LogUtils;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	
	final QuestionListActivity activity;
	
	LastItemVisibleListener(QuestionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
		LogUtils.debug(QuestionListActivity.TAG, "onLastItemVisible");
		activity.loadMoreIfNeeded();
	}
}
