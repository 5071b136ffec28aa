/*
 * Click listener for the leave text on the second Weixin page; it calls the activity's exitToHome.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class LeaveClickListener implements View.OnClickListener {

	final WeixinPagerAdapter adapter;

	LeaveClickListener(WeixinPagerAdapter weixinPagerAdapter) {
		adapter = weixinPagerAdapter;
	}

	@Override
	public void onClick(final View v) {
		adapter.activity.exitToHome();
	}

}
