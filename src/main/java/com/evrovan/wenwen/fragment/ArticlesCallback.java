/*
 * Handles one page of articles by writing straight into the fragment's fields: a non-empty page
 * clears the list if it is the first, advances pageIndex and appends the articles. Success and
 * failure both end in finish, which resets the refresh state.
 */
package com.evrovan.wenwen.fragment;

import android.content.Context;
import android.view.View;

import com.evrovan.wenwen.bean.container.ArticleContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

/**
 * 一页文章的回应：第一页替换列表，之后的页追加；空页表示没有更多
 */
class ArticlesCallback extends ToastResponseHandler<ArticleContainer> {
	final ArticleFragment fragment;

	ArticlesCallback(ArticleFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers, String rawJson, ArticleContainer data) {
		if (super.onResult(statusCode, headers, rawJson, data)) {
			if (data.getArticles() != null && !data.getArticles().isEmpty()) {
				// Checked before the increment below; with pageSize 10, pageIndex goes 0, 10, 20,
				// so only the first page clears old articles.
				if (fragment.pageIndex == 0) {
					fragment.articles.clear();
				}
				fragment.pageIndex += fragment.pageSize;
				fragment.articles.addAll(data.getArticles());
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.hasMoreData = false;
			}
		}
		// Runs even when super rejects the result, so the footer and pull-to-refresh spinner
		// always stop.
		finish();
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJson,
			ArticleContainer data) {
		super.onFailure(statusCode, headers, throwable, rawJson, data);
		finish();
	}

	private void finish() {
		fragment.refreshing = false;
		fragment.footerView.setVisibility(View.GONE);
		fragment.refreshListView.onRefreshComplete();
	}
}
