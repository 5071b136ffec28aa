/*
 * Keeps the card highlights in step when the card pager settles on a page. The card two places
 * after the page index is highlighted and all others are cleared. The strip is then redrawn and
 * the group pager moves to the same index.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class CardPageChangeListener implements OnPageChangeListener {

    final ActivityPlayIdom1 activity;

    CardPageChangeListener(ActivityPlayIdom1 activityPlayIdom) {
        this.activity = activityPlayIdom;
    }

    @Override
    public void onPageSelected(int position) {
        activity.groupPager.getCurrentItem();
        for (IdiomCard card : activity.cards) {
            // Page 0 highlights card 2, the first card after the two leading fillers.
            if(activity.cards.indexOf(card) == position + 2) {
                card.setSelected(true);
            }else {
                card.setSelected(false);
            }
        }
        activity.cardAdapter.notifyDataSetChanged();
        activity.groupPager.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
