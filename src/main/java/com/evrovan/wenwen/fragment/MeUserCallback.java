/*
 * Stores the loaded user in MeFragment and redraws its header; onFinish ends the pull-to-refresh
 * animation once the request is over.
 */
package com.evrovan.wenwen.fragment;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class MeUserCallback implements UserInfoListener
{
	final MeFragment fragment;

	MeUserCallback(MeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onUserLoaded(User user)
	{
		this.fragment.user = user;
		fragment.refreshUserInfo();
	}

	@Override
	public void onFinish()
	{
		this.fragment.listView.onRefreshComplete();
	};
}
