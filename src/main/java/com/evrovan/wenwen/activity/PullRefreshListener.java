/*
 * On a pull-to-refresh gesture, sets the loading header's last-updated label to the current time,
 * then asks the message activity to reload.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final MessageActivity activity;

	PullRefreshListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = WenwenUtils.formatUpdateTime(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.reload();
	}
}
