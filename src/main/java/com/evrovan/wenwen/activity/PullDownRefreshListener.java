/*
 * Runs on a pull-down. It stamps the current time as the last-updated label, resets paging to page
 * zero with more data expected, marks the activity as refreshing and then calls refreshQuestions.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final QuestionListActivity activity;
	
	PullDownRefreshListener(QuestionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(WenwenUtils.formatDate(new Date()));
		activity.pageIndex = 0;
		activity.refreshing = true;
		activity.hasMoreData = true;
		
		// 下拉刷新
		activity.refreshQuestions();
	}
}
