/*
 * Forwards page-load completion to the search detail activity by sending an empty message with
 * code 1001 to its handler.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.item.PageLoadListener;

class SearchDetailRefreshListener implements PageLoadListener {

	final SearchDetailActivity activity;

	SearchDetailRefreshListener(SearchDetailActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onPageLoaded() {
		activity.handler.sendEmptyMessage(1001);
	}

}
