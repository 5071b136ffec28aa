/*
 * When run, it puts the article list's refresh layout into its refreshing state.
 */
package com.evrovan.wenwen.activity;

class ArticleListRefreshRunnable implements Runnable {
	final ArticleListActivity activity;
	
	ArticleListRefreshRunnable(ArticleListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshLayout.setRefreshing();
	}
}
