/*
 * Handles a pull-to-refresh gesture: stamps the header label with the current time, then resets
 * the activity's paging state and reloads from the first page.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class QuestionMoreRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final QuestionMoreActivity activity; 

	QuestionMoreRefreshListener(QuestionMoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(WenwenUtils.formatUpdateTime(new Date()));
		// Setting pageIndex to 0 makes the response handler clear the old questions before it adds
		// the new results.
		activity.pageIndex = 0;
		activity.isRefreshing = true;
		activity.hasMoreData = true;
		activity.loadQuestions();
	}
	
}
