/*
 * Retry click for the empty article list: it shows the refresh spinner and loads articles again
 * through the handler's activity.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class ArticleListEmptyRetryListener implements View.OnClickListener {
	final ArticleListResponseHandler adapterItem;
	
	ArticleListEmptyRetryListener(ArticleListResponseHandler adapterItem) {
		this.adapterItem = adapterItem;
	}
	
	@Override
	public void onClick(View v) {
		adapterItem.activity.refreshLayout.setRefreshing();
		adapterItem.activity.loadArticles();
	}
}
