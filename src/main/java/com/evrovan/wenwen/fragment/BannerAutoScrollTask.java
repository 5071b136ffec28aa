/*
 * Moves the banner pager one page forward and wraps past the last page; with three banner ids,
 * page 2 goes back to page 0.
 */
package com.evrovan.wenwen.fragment;

class BannerAutoScrollTask implements Runnable {

	final SplendidFragment fragment;

	BannerAutoScrollTask(SplendidFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		int i = (fragment.bannerPager.getCurrentItem() + 1) % fragment.bannerIds.size();
		fragment.bannerPager.setCurrentItem(i);
	}
}
