/*
 * Keeps TouchImageActivity's pageScrolling flag and position in step with the ViewPager. When a
 * new page is selected, the image that was shown before is reset to its base scale.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.ViewPager;

import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.view.ImageViewTouch;

class TouchImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final TouchImageActivity activity;

	TouchImagePageChangeListener(TouchImageActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (positionOffsetPixels != 0) {
			activity.pageScrolling = true;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// ViewPager state 1 (dragging) sets the flag; settling (2) and idle both clear it, and the
		// touch listener checks this flag before passing events on.
		if (state == 1) {
			activity.pageScrolling = true;
		} else if (state == 2) {
			activity.pageScrolling = false;
		} else {
			activity.pageScrolling = false;
		}
	}

	@Override
	public void onPageSelected(int position) {
		LogUtils.debug(TouchImageActivity.TAG, "prePos:" + activity.position + "; curPos:" + position);
		// 如果滑动抬手前的图片未回退到原位，则回退到原位
		ImageViewTouch currentImage = activity.adapter.touchViews.get(activity.position);
		if (currentImage != null) {
			currentImage.setImageBitmapResetBase(
					currentImage.bitmapHolder.getBitmap(), true);
		}
		activity.position = position;
	}

}
