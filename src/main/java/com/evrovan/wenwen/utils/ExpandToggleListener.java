/*
 * Does the same toggle as ExpandClickListener, but sets the line limit at once and uses 10000
 * lines instead of 1000 when expanding.
 */
package com.evrovan.wenwen.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

class ExpandToggleListener implements View.OnClickListener {

	final QuestionDetailHelper adapter;
	private final int position;
	private final TextView textView;
	private final ImageView imageView;

	ExpandToggleListener(QuestionDetailHelper questionDetailHelper,
			int position, TextView textView, ImageView imageView) {
		this.adapter = questionDetailHelper;
		this.position = position;
		this.textView = textView;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View e) {
		System.out.println("onClick");
		// position must lie within the adapter's expanded and collapsed arrays, or an
		// ArrayIndexOutOfBoundsException is thrown.
		if (adapter.expanded[position]) {
			textView.setSingleLine(false);
			textView.setMaxLines(50);
			imageView.setImageResource(R.drawable.open);
			PrefsHelper.putString2("open" + position, "close");
			adapter.expanded[position] = false;
			adapter.collapsed[position] = false;
		} else {
			imageView.setImageResource(R.drawable.close);
			textView.setSingleLine(false);
			textView.setMaxLines(10000);
			PrefsHelper.putString2("open" + position, "open");
			adapter.expanded[position] = true;
		}

	}

}
