/*
 * Feeds each touch on the card's text views to its GestureDetector. The detector's result becomes
 * the consumed flag, and CardGestureListener's onDown returns true, so these touches are consumed.
 */
package com.evrovan.wenwen.view.item;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final BaikeCardView owner;

	GestureTouchListener(BaikeCardView baikeCardView) {
		owner = baikeCardView;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return owner.gestureDetector.onTouchEvent(paramMotionEvent);
	}
}
