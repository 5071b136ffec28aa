/*
 * Requests the next page when the list's last row becomes visible, but only once more than five
 * questions are loaded. A first page of five or fewer never triggers loadMore from here.
 */
package com.evrovan.wenwen.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.LogUtils;

class AnswerHistoryLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final AnswerHistoryActivity activity;

	AnswerHistoryLastItemListener(AnswerHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		LogUtils.debug(AnswerHistoryActivity.TAG, "onLastItemVisible");
		if (activity.questions.size() > 5)
			activity.loadMore();
	}
}
