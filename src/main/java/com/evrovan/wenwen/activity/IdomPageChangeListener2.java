/*
 * Keeps the play screen's title items in step with its pager. On each page selection it marks the
 * item whose index is one past the page as selected and clears all others. It then refreshes the
 * title adapter and moves the pager if it is not already on that page.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class IdomPageChangeListener2 implements ViewPager.OnPageChangeListener {

    final ActivityPlayIdom activity;

    IdomPageChangeListener2(ActivityPlayIdom activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        for (PlayIdomItem item : activity.playItems) {
            // indexOf scans the list for each item, so equal items would share the first index.
            // Page 0 selects the item at index 1.
            int index = activity.playItems.indexOf(item);

            if (index == i + 1) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        Log.e("ActivityPlayIdom", "vp position:" + i + ",idomTitles size " + activity.playItems.size());
        activity.titleAdapter.notifyDataSetChanged();
        if (activity.pager.getCurrentItem() != i) {
            activity.pager.setCurrentItem(i, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
