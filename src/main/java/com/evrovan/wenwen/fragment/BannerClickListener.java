/*
 * Handles a tap on the banner by choosing a screen from the pager's current page. It logs the
 * click with that page's number and then starts the chosen activity.
 */
package com.evrovan.wenwen.fragment;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.PoetryActivity;
import com.evrovan.wenwen.activity.RiddleParentActivity;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.view.ViewClickCallback;

class BannerClickListener implements ViewClickCallback {

	final SplendidFragment fragment;

	BannerClickListener(SplendidFragment f) {
		fragment = f;
	}

	@Override
	public void onViewClick(View v) {
		Intent intent = new Intent();
		int id = 0;
		// Page 0 opens the poetry screen and logs id 1. Page 1 opens the riddle screen and logs id
		// 2. Any other page logs id 0 and leaves the intent without a target class.
		if (fragment.bannerPager.getCurrentItem() == 0) {
            intent.setClass(fragment.getActivity(), PoetryActivity.class);
			id = 1;
		} else if (fragment.bannerPager.getCurrentItem() == 1) {
			intent.setClass(fragment.getActivity(), RiddleParentActivity.class);
			id = 2;
        }
        StatLogger.logClickWithoutTarget("bannerBtn", "DailyViewController", id + "", fragment.getActivity());
		fragment.startActivity(intent);
	}
}
