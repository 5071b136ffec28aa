/*
 * Pages more idioms into the list shown by IdiomsViewController, ten at a time. It appends to the
 * visibleIdioms list that the adapter holds, then notifies the adapter so the rows refresh.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

class IdiomsMoreClickListener implements View.OnClickListener {
    final IdiomsViewController controller;
    private final ImageView bottomBar;
    private final TextView moreText;

    IdiomsMoreClickListener(IdiomsViewController idiomsViewController, TextView textView, ImageView imageView) {
        this.controller = idiomsViewController;
        this.moreText = textView;
        this.bottomBar = imageView;
    }

    @Override
    public void onClick(View v) {
        int currentSize = this.controller.visibleIdioms.size();
        // With 5 of 12 shown, 15 exceeds 12, so items 5 to 11 are added, the label switches to the
        // end text and the bottom bar appears. With 5 of 30 shown, items 5 to 14 are added and the
        // label stays the more text.
        if (currentSize + 10 > this.controller.idioms.size()) {
            this.controller.visibleIdioms.addAll(this.controller.idioms.subList(currentSize, this.controller.idioms.size()));
            this.moreText.setText("到底了");
            this.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.wakeng_color));
            this.bottomBar.setVisibility(View.VISIBLE);
        } else {
            this.moreText.setText("更多");
            this.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.edit_color));
            this.controller.visibleIdioms.addAll(this.controller.idioms.subList(currentSize, currentSize + 10));
        }
        this.controller.adapter.notifyDataSetChanged();
    }
}
