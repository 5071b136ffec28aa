package com.evrovan.wenwen.activity;

import android.view.Gravity;

/**
 * Shows the popup at the bottom centre of the root view with no offset.
 */
class ShowPopupRunnable2 implements Runnable {

	final MessageActivity activity;

	ShowPopupRunnable2(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.editPopup.showAtLocation(activity.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}
}
