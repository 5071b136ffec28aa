/*
 * Reacts to scroll-position changes in an AskFragment: hides the topic hover past a small scroll
 * offset and brings the up or down view to the front according to the direction of the change.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

import com.evrovan.wenwen.view.PositionChangedCallback;

class AskScrollListener implements PositionChangedCallback {
	final AskFragment fragment;

	AskScrollListener(AskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositionChanged(int diff) {
		// Tests the position after this change: scrollY 4 plus diff 8 gives 12, which is over 10,
		// so the hover is hidden.
		if (fragment.scrollView.getScrollY() + diff > 10) {
			fragment.topicHover.setVisibility(View.INVISIBLE);
		} else {
			fragment.topicHover.setVisibility(View.VISIBLE);
		}
		
		if (diff > 0) {
			fragment.downView.bringToFront();
		} else {
			fragment.upView.bringToFront();
		}
	}
}
