package com.evrovan.wenwen.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Runs before the answer text is drawn, once layout has given it a line count. It clips answers
 * longer than 50 lines and shows or hides the expand icon.
 */
class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final QuestionDetailHelper adapter;
	private final int position;
	private final TextView textView;
	private final ImageView imageView;

	LineCountPreDrawListener(QuestionDetailHelper questionDetailHelper,
			int position, TextView textView, ImageView imageView) {
		this.adapter = questionDetailHelper;
		this.position = position;
		this.textView = textView;
		this.imageView = imageView;
	}

	@Override
	public boolean onPreDraw() {
		if (!adapter.collapsed[position]) {
			// answerIndex is a single field shared by all rows and holds the count of the row
			// measured last.
			adapter.answerIndex = textView.getLineCount();
			if (adapter.answerIndex > 50) {

				PrefsHelper.putString2("open" + position, "close");
				textView.setMaxLines(50);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
		// Removing itself makes the check run once per registration; returning true lets this
		// frame draw.
		textView.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
