/*
 * Handles a pull-down on the article list: it stamps the header label with the current time,
 * formatted by WenwenUtils, then starts the fragment's refresh.
 */
package com.evrovan.wenwen.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

/**
 * 下拉刷新：更新时间标签并重新加载第一页
 */
class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ArticleFragment fragment;

	ArticleRefreshListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The time is taken when the pull fires, not when loading ends.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(WenwenUtils.formatUpdateTime(new Date()));
		fragment.refresh();
	}
}
