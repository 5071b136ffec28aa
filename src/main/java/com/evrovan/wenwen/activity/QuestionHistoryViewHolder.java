/*
 * Holds the views of one question history row, found once when the row is inflated and reused when
 * it is recycled; it also keeps the owning activity passed in by the adapter.
 */
package com.evrovan.wenwen.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class QuestionHistoryViewHolder {
	public TextView titleView;
	public TextView timeView;
	public TextView answerNumView;
	public TextView statusView;
	public ImageView statusIcon;
	public RelativeLayout picsLayout;
	public ImageView backImageView;
	public ImageView frontImageView;
	public LinearLayout answerLayout;
	
	final QuestionHistoryActivity activity;
	
	QuestionHistoryViewHolder(QuestionHistoryActivity activity) {
		this.activity = activity;
	}
}
