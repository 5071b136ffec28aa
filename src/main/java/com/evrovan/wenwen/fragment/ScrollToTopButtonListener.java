/*
 * Click handler that animates the AskFragment's scroll view back to x 0, y 0, the top of its
 * content.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

class ScrollToTopButtonListener implements View.OnClickListener {
	final AskFragment fragment;

	ScrollToTopButtonListener(AskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.scrollView.smoothScrollTo(0, 0);
	}
}
