/*
 * Click handler that smoothly scrolls the AskFragment's scroll view to position 0,0, returning it
 * to the top.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
	final AskFragment fragment;

	ScrollToTopListener(AskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.scrollView.smoothScrollTo(0, 0);
	}
}
