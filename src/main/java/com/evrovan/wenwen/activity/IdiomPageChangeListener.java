/*
 * Mirrors the card pager's listener for the group pager. On selecting a group page, the card two
 * places after the page index is highlighted and the others are cleared. The strip is then redrawn
 * and the card pager moves to the same index.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class IdiomPageChangeListener implements OnPageChangeListener {

    final ActivityPlayIdom1 activity;

    IdiomPageChangeListener(ActivityPlayIdom1 activityPlayIdom) {
        this.activity = activityPlayIdom;
    }

    @Override
    public void onPageSelected(int position) {
        for (IdiomCard card : activity.cards) {
            if(activity.cards.indexOf(card) == position + 2) {
                card.setSelected(true);
            }else {
                card.setSelected(false);
            }
        }
        activity.cardAdapter.notifyDataSetChanged();
        // Setting the item the pager already shows fires no selection event, so the two page
        // listeners do not keep calling each other.
        activity.cardPager.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
