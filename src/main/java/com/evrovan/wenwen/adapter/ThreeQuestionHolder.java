/*
 * Caches the views of one ThreeQuestionAdapter row so a recycled row can be rebound without
 * looking each view up again. It is stored as the row view's tag.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ThreeQuestionHolder {
	LinearLayout questionLayout;
	TextView titleView;
	TextView userNameView;
	TextView phraseView;
	View divider;
	LinearLayout praiseLayout;
	TextView answerCountView;
	final ThreeQuestionAdapter adapter; // 持有外部类对象引用

	ThreeQuestionHolder(ThreeQuestionAdapter adapter) {
		this.adapter = adapter;
	}

}
