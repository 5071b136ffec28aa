/*
 * Turns touch gestures on a BaikeCardView's text into actions: a long press opens the copy popup
 * at the touch's screen position, and a confirmed single tap opens the card's url.
 */
package com.evrovan.wenwen.view.item;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BaikeCardView owner;

	CardGestureListener(BaikeCardView baikeCardView) {
		owner = baikeCardView;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent) {
		owner.showCopyPopup(paramMotionEvent.getRawX(),
				paramMotionEvent.getRawY());
	}

	/**
	 * Claiming the down event keeps the detector tracking, which long press and tap confirmation
	 * depend on.
	 */
	@Override
	public boolean onDown(MotionEvent paramMotionEvent) {
		return true;
	}

	/**
	 * openUrl ignores an empty url, so the tap does nothing when parseData built no link.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		owner.openUrl(owner.url);
		return super.onSingleTapConfirmed(paramMotionEvent);
	}
}
