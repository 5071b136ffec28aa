/*
 * Moves the home tab indicator as the pager scrolls and tells the activity which tab is selected.
 * The indicator's offset is the scroll pixels divided by tabCount, plus one indicatorWidth for
 * each page already passed.
 */
package com.evrovan.wenwen.activity;

import android.os.Build;
import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.evrovan.wenwen.utils.LogUtils;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeTabActivity activity;

    TabPageChangeListener(HomeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // setTranslationX exists from API 11 onward; older devices use the nineoldandroids
        // ViewPropertyAnimator, which animates to the same value.
        if (Build.VERSION.SDK_INT >= 11) {
            // Example with tabCount 4 and indicatorWidth 270: position 1 with 540 offset pixels
            // gives 540 / 4 + 270 = 405. A zero offset, or a position of 3 or more, leaves the
            // indicator where it is.
            if (positionOffsetPixels != 0 && position == 0) {
                activity.indicatorView.setTranslationX((float) positionOffsetPixels / activity.tabCount);
            } else if (positionOffsetPixels != 0 && position == 1) {
                activity.indicatorView.setTranslationX((float) positionOffsetPixels / activity.tabCount + activity.indicatorWidth);
            } else if (positionOffsetPixels != 0 && position == 2) {
                activity.indicatorView.setTranslationX((float) positionOffsetPixels / activity.tabCount + 2 * activity.indicatorWidth);
            }
        } else {
            if (positionOffsetPixels != 0 && position == 0) {
                ViewPropertyAnimator.animate(activity.indicatorView).translationX((float) positionOffsetPixels / activity.tabCount);
            } else if (positionOffsetPixels != 0 && position == 1) {
                ViewPropertyAnimator.animate(activity.indicatorView).translationX((float) positionOffsetPixels / activity.tabCount + activity.indicatorWidth);
            } else if (positionOffsetPixels != 0 && position == 2) {
                ViewPropertyAnimator.animate(activity.indicatorView).translationX((float) positionOffsetPixels / activity.tabCount + 2 * activity.indicatorWidth);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.debug(HomeTabActivity.TAG, "page selected:" + position);
        activity.currentPage = position;
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
