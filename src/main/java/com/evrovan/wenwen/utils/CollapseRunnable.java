/*
 * Sets a TextView's line limit to 50; ExpandClickListener posts it after turning off single-line
 * mode.
 */
package com.evrovan.wenwen.utils;

import android.widget.TextView;

class CollapseRunnable implements Runnable {
	final ExpandClickListener parent;
	private final TextView textView;

	CollapseRunnable(ExpandClickListener expandClickListener, TextView textView) {
		this.parent = expandClickListener;
		this.textView = textView;
	}

	@Override
	public void run() {
		textView.setMaxLines(50);
	}
}
