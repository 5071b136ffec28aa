/*
 * Page listener that posts message 100 to animHandler with a one-second delay the first time page
 * 1 is selected. It clears isFirstLayout so this is scheduled only once, and ignores other pages
 * and scroll events.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class WeixinPageChangeListener implements ViewPager.OnPageChangeListener {

	final WeixinPublicAccountActivity activity;

	WeixinPageChangeListener(WeixinPublicAccountActivity weixinPublicAccountActivity) {
		activity = weixinPublicAccountActivity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			if (activity.isFirstLayout) {
				// 首次进入第二页时延迟启动动画
				activity.animHandler.sendEmptyMessageDelayed(100, 1000);
				Log.e("here", "animation runned");
				activity.isFirstLayout = false;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
