/*
 * Updates the two indicator dots when a banner page is selected. After each selection it posts a
 * delayed message to the fragment's handler, which chains the automatic banner paging.
 */
package com.evrovan.wenwen.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.evrovan.wenwen.R;

class BannerPageChangeListener implements OnPageChangeListener {

	final SplendidFragment fragment;

	BannerPageChangeListener(SplendidFragment f) {
		fragment = f;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Each case sets both dots, so a recycled state from the previous page never remains.
		switch (arg0) {
        case 0:
            fragment.dot1.setImageResource(R.drawable.vp_selecet_default);
            fragment.dot2.setImageResource(R.drawable.vp_seleceted);
            break;
        case 1:
            fragment.dot2.setImageResource(R.drawable.vp_selecet_default);
            fragment.dot1.setImageResource(R.drawable.vp_seleceted);
            break;
        case 2:
            fragment.dot1.setImageResource(R.drawable.vp_seleceted);
            fragment.dot2.setImageResource(R.drawable.vp_seleceted);
            break;
		}
		
		//每两秒切换一页
		fragment.bannerHandler.sendEmptyMessageDelayed(arg0+1, 2000);
	}
}
