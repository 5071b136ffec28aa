/*
 * When the list's last item becomes visible, this logs the event and asks ArticleListActivity for
 * the next page through loadMore.
 */
package com.evrovan.wenwen.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.LogUtils;

class ArticleListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final ArticleListActivity activity;
	
	ArticleListLoadMoreListener(ArticleListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
		LogUtils.debug(ArticleListActivity.TAG, "onLastItemVisible");
		activity.loadMore();
	}
}
