/*
 * Handles pull-to-refresh. It stamps the header with the current time, then resets paging to the
 * first page and reloads. With offset at 0, the response handler clears the old list before adding
 * the new page.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class AnswerHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final AnswerHistoryActivity activity;

	AnswerHistoryRefreshListener(AnswerHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				WenwenUtils.formatUpdateTime(new Date()));

		activity.offset = 0;
		activity.loading = true;
		activity.hasMore = true;
		activity.loadData();
	}

}
