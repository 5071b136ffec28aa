/*
 * Runnable that scrolls the Weixin pager to its second page with animation, then turns off the
 * activity's shouldAutoScroll flag.
 */
package com.evrovan.wenwen.activity;

class SwitchPageRunnable implements Runnable {

	final WeixinPublicAccountActivity activity;

	SwitchPageRunnable(
			WeixinPublicAccountActivity weixinPublicAccountActivity) {
		activity = weixinPublicAccountActivity;
	}

	@Override
	public void run() {
		activity.viewPager.setCurrentItem(1, true);
		activity.shouldAutoScroll = false;
	}
}
