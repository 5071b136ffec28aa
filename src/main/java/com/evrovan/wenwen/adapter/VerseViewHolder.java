/*
 * Per-row holder for PoetryAdapter with three LinearLayout sections and title, subtitle, content
 * and time TextViews, plus a reference to the owning adapter.
 */
package com.evrovan.wenwen.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class VerseViewHolder {
    final PoetryAdapter outer;

    LinearLayout firstLayout;

    LinearLayout secondLayout;
    LinearLayout thirdLayout;
    TextView titleView;
    TextView subtitleView;
    TextView contentView;
    TextView timeView;

    VerseViewHolder(com.evrovan.wenwen.adapter.PoetryAdapter the_outer) {
        this.outer = the_outer;
    }
}
