/*
 * Caches the views of one question row so that QuestionAdapter2 can rebind recycled rows without
 * further lookups.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class QuestionViewHolder {
    final QuestionAdapter2 owner;

	LinearLayout questionLayout,praiseLayout;
	TextView titleView, unameView, phraseView, answerCountView;
	View divider;

    QuestionViewHolder(QuestionAdapter2 adapter) {
        owner = adapter;
    }
}
