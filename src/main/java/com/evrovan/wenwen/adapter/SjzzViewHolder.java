/*
 * Holds the picture, title and content views of one Sjzz row, kept in the row tag for reuse by
 * SjzzAdapter.
 */
package com.evrovan.wenwen.adapter;

import android.widget.TextView;

import com.evrovan.wenwen.view.BlueImage;

class SjzzViewHolder {
    final SjzzAdapter outer;

    BlueImage pictureView;
    TextView titleView;
    TextView contentView;

    SjzzViewHolder(SjzzAdapter the_outer) {
        this.outer = the_outer;
    }
}
