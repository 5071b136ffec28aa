/*
 * Caches a recommendation row's icon, text and divider views, which RecommendAdapter fills after
 * inflating the row and stores in its tag; it also keeps the owning fragment.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {
	public ImageView iconView;
	public TextView textView;
	public View bottomLine;
	final AnswerFragment fragment;

	RecommendViewHolder(AnswerFragment fragment) {
		this.fragment = fragment;
	}
}
