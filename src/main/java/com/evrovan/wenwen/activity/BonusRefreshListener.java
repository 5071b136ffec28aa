/*
 * Reloads the bonus list whenever the user pulls the list down to refresh. BonusResponseHandler
 * later ends the refresh animation when the request finishes.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BonusRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final BonusActivity activity;

	BonusRefreshListener(BonusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		activity.loadBonusList();
	}
}
