package com.evrovan.wenwen.activity;

/**
 * Puts the pull-to-refresh view into its refreshing state when run.
 */
class RefreshingRunnable implements Runnable {

	final QuestionListActivity activity;
	
	RefreshingRunnable(QuestionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.pullRefreshList.setRefreshing();
		// This PullToRefresh calls its listener only on a pull, so the refresh is started here too.
		activity.refreshListener.onRefresh(activity.pullRefreshList);
	}
}
