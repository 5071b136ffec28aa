/*
 * Asks the fragment to load more when the pull-to-refresh list shows its last row.
 */
package com.evrovan.wenwen.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 滚动到最后一项时加载下一页
 */
class ArticleLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final ArticleFragment fragment;

	ArticleLastItemListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		fragment.loadMore();
	}
}
