/*
 * Keeps the title list in step with the pager. When a page is selected, it marks the matching play
 * item as selected, clears the rest, redraws the titles and moves the pager to that page.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.ViewPager;

class IdomPageChangeListener implements ViewPager.OnPageChangeListener
{

    final ActivityPlayIdom playActivity;

    IdomPageChangeListener(ActivityPlayIdom activityplayidom)
    {
        playActivity = activityplayidom;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        for (PlayIdomItem item : playActivity.playItems)
        {
            // The item at list index i + 1 is the one selected, so page 0 selects the second item.
            // indexOf returns the first equal item.
            if (playActivity.playItems.indexOf(item) == i + 1)
            {
                item.setSelected(true);
                continue;
            }
            item.setSelected(false);
        }
        playActivity.titleAdapter.notifyDataSetChanged();
        playActivity.pager.setCurrentItem(i, true);
    }
}
