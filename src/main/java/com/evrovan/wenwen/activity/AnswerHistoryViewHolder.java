/*
 * Holds the child views of one answer-history row. They are looked up once when the row is
 * inflated and found again through the view's tag when the row is recycled.
 */
package com.evrovan.wenwen.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AnswerHistoryViewHolder {
    final AnswerHistoryActivity activity;

    AnswerHistoryViewHolder(AnswerHistoryActivity activity) {
        this.activity = activity;
    }

    public TextView statusText;

    public TextView agreeNumText;

    public TextView timeText;

    public TextView titleText;

    public ImageView statusIcon;

    public RelativeLayout picsLayout;

    public ImageView backIcon;

    public ImageView frontIcon;

    public LinearLayout agreeLayout;


}
