/*
 * Handles a pull on the answer list. When the device is online, it stamps the refresh header with
 * the current time and reloads from the first page through AnswerFragment. When the device is
 * offline, it shows a toast and ends the refresh at once.
 */
package com.evrovan.wenwen.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class AnswerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final AnswerFragment fragment;

	AnswerRefreshListener(AnswerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		if (NetworkUtils.isConnected(fragment.getActivity()))
		{
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					WenwenUtils.formatUpdateTime(new Date()));
			LogUtils.debug(AnswerFragment.TAG3, "pull on refresh....");
			// The loading flag stops overlapping requests: a second pull during a load only
			// updates the label.
			if (!fragment.loading)
			{
				fragment.page = 0;
				fragment.loading = true;
				fragment.hasMore = true;
				fragment.loadCurrentTab();
			}
		}
		else
		{
			ToastUtils.showToastRes(fragment.getActivity(),
					R.string.network_not_ok);
			// No load was started, so nothing else would complete the refresh and the header would
			// keep spinning.
			fragment.refreshList.onRefreshComplete();
		}
	}
}
