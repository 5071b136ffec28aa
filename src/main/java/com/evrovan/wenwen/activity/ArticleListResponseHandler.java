/*
 * Receives each page of articles and updates ArticleListActivity's paging state. A non-empty page
 * clears the list when the offset is 0, is appended, and advances currentOffset by pageSize. An
 * empty page ends paging. An empty, rejected or failed first page shows the net error view with a
 * retry listener. Both onResult and onFailure end the refresh and clear isLoading.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.ArticleContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class ArticleListResponseHandler extends ToastResponseHandler<ArticleContainer> {
	final ArticleListActivity activity;
	
	ArticleListResponseHandler(ArticleListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers, String rawJson,
			ArticleContainer data) {
		if (super.onResult(statusCode, headers, rawJson, data)) {
			if (data.getArticles() != null && !data.getArticles().isEmpty()) {
				// Removing the footer before adding it keeps it from being added twice.
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.addFooterView(activity.footerView);
				if (activity.currentOffset == 0) {
					activity.articles.clear();
				}
				// The offset grows by pageSize, not by the page's real size; with a pageSize of 20
				// it goes from 0 to 20 after the first page.
				activity.currentOffset += activity.pageSize;
				activity.articles.addAll(data.getArticles());
				activity.adapter.notifyDataSetChanged();
			} else {
				if (activity.currentOffset <= 0) { // 没有文章
					activity.showNetErrorView(new ArticleListEmptyRetryListener(this), activity.listView);
				}
				activity.hasMore = false;
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			// A rejected later page keeps the current list on screen.
			if (activity.currentOffset == 0) { // 出错
				activity.showNetErrorView(new ArticleListErrorRetryListener(this), activity.listView);
			}
		}

		activity.refreshLayout.onRefreshComplete();
		activity.isLoading = false;
		return true;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String rawJson, ArticleContainer data) {
		super.onFailure(statusCode, headers, throwable, rawJson, data);
		activity.refreshLayout.onRefreshComplete();
		activity.isLoading = false;
		if (activity.currentOffset == 0) {
			activity.showNetErrorView(new ArticleListNetErrorRetryListener(this), activity.listView);
		}
		activity.listView.removeFooterView(activity.footerView);
	}
};
