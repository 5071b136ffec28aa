/*
 * Groups the view references for one idiom list row together with the group pager adapter it was
 * made for; it has no logic of its own.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IdiomViewHolder {
    View root;
    ImageView icon;
    ImageView tick;
    ImageView arrow;
    TextView title;
    ImageView badge;
    ImageView check;
    View divider;

    final IdiomGroupPagerAdapter outer;

    IdiomViewHolder(IdiomGroupPagerAdapter group) {
        this.outer = group;
    }
}
