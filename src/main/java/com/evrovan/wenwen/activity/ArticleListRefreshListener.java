/*
 * Pull-to-refresh handler for the article list.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class ArticleListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ArticleListActivity activity;
	
	ArticleListRefreshListener(ArticleListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// With a connection it stamps the last-updated label and loads articles, skipping the load
		// while isLoading is set. Without one it shows a toast and ends the refresh at once, so
		// the spinner does not stay up.
		if (NetworkUtils.isConnected(activity)) {
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					WenwenUtils.formatUpdateTime(new Date()));
			if (!activity.isLoading) {
				activity.loadArticles();
			}
		} else {
			ToastUtils.showToastRes(activity, R.string.network_not_ok);
			activity.refreshLayout.onRefreshComplete();
		}
	}
}
