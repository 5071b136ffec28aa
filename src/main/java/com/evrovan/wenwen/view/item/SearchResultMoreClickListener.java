/*
 * Adds up to ten more result rows to a card's layout on each tap, logging the click first, and
 * hides the more label once every result is shown. It reads and updates the card's shownCount,
 * totalCount and lastItemView, so those must hold the current state before each tap.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.LogUtils;

class SearchResultMoreClickListener implements View.OnClickListener {
    final DianpingCardView controller;

    SearchResultMoreClickListener(DianpingCardView dianpingCardView) {
        this.controller = dianpingCardView;
    }

    @Override
    public void onClick(View v) {
        StatLogger.logClickWithoutTarget("VRMoreBtn", "SearchResultViewController", null, this.controller.activity);
        // Show up to ten more items, capped at the total
        int i = this.controller.shownCount;
        int i2 = i + 10;
        if (i2 > this.controller.totalCount) {
            i2 = this.controller.totalCount;
        }
        // The row that was last gets its divider back, since only the new last row keeps its
        // divider hidden.
        if (this.controller.lastItemView != null) {
            this.controller.lastItemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
        // With 10 shown and 14 in total, rows 10 to 13 are added and row 13 becomes lastItemView.
        // shownCount ends at 14, which hides the label and disables the more area.
        while (i < i2) {
            // Passing no recycled view asks the adapter for a new row each time, since every row
            // is added as its own child.
            View view = this.controller.adapter.getView(i, null, null);
            if (i == i2 - 1) {
                view.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                this.controller.lastItemView = view;
            }
            this.controller.dianpingLayout.addView(view);
            this.controller.shownCount = this.controller.shownCount + 1;
            i++;
        }
        LogUtils.debug(DianpingCardView.logTag, "count-->" + this.controller.shownCount + "; total-->" + this.controller.totalCount);
        if (this.controller.shownCount >= this.controller.totalCount) {
            this.controller.moreLabelLayout.setVisibility(View.GONE);
            this.controller.moreLayout.setEnabled(false);
            this.controller.shownCount = this.controller.totalCount;
        }
    }
}
