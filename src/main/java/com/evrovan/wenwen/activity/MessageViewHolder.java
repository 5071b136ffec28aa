/*
 * Holds the views of one message row so they can be reused. clear empties the texts, unchecks the
 * box and restores the default portrait.
 */
package com.evrovan.wenwen.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.view.RoundedImageView;

class MessageViewHolder {
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public RoundedImageView portraitView;
    public TextView timeText;
    public TextView countText;
    public CheckBox checkBox;
    final MessageActivity activity;

    MessageViewHolder(MessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Every view field must be assigned before this is called, since each one is dereferenced.
     */
    public void clear() {
        titleText.setText("");
        subtitleText.setText("");
        timeText.setText("");
        countText.setText("");
        checkBox.setChecked(false);
        portraitView.setImageResource(R.drawable.ic_portrait);
    }

}
