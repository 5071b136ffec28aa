/*
 * When the share dialog closes, posts message 1 to the search activity's handler after a 50 ms
 * delay.
 */
package com.evrovan.wenwen.activity;

import android.content.DialogInterface;

class RiddleShareDismissListener implements DialogInterface.OnDismissListener {
	
	final RiddleShareListener shareListener;

	RiddleShareDismissListener(RiddleShareListener shareListener) {
		this.shareListener = shareListener;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		shareListener.activity.handler.sendEmptyMessageDelayed(1, 50);
	}

}
