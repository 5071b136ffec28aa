/*
 * Sets a TextView's line limit to 1000; ExpandClickListener posts it when expanding an answer.
 */
package com.evrovan.wenwen.utils;

import android.widget.TextView;

class ExpandRunnable implements Runnable {
	final ExpandClickListener parent;
	private final TextView textView;

	ExpandRunnable(ExpandClickListener expandClickListener, TextView textView) {
		this.parent = expandClickListener;
		this.textView = textView;
	}

	@Override
	public void run() {
		textView.setMaxLines(1000);
	}
}
