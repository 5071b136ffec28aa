/*
 * On pull, stamps the header with the current time and reloads the user through
 * MeFragment.loadUser. MeUserCallback stops the spinner when the request ends.
 */
package com.evrovan.wenwen.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class MeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final MeFragment fragment;

	MeRefreshListener(MeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView){

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				WenwenUtils.formatUpdateTime(new Date()));

		fragment.loadUser();
	}
}
