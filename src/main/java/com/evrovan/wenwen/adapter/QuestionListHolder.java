/*
 * Caches the views of one question-list row so QuestionListAdapter can rebind a recycled row
 * without looking up each view again. It is stored as the row view's tag.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class QuestionListHolder {
	LinearLayout questionLayout;
	TextView titleView;
	TextView contentView;
	TextView userNameView;
	TextView phraseView;
	View divider;
	LinearLayout praiseLayout;
	ImageView adoptIcon;
	final QuestionListAdapter adapter;	//持有外部类对象引用

	QuestionListHolder(QuestionListAdapter adapter) {
		this.adapter = adapter;
	}

}
