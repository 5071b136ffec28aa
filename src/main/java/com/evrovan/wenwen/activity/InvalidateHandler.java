/*
 * Ignores messages itself; sendInvalidateDelayed removes any pending message 12345 before queuing
 * a new one, so at most one redraw is ever waiting.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;

class InvalidateHandler extends Handler {

	final PoetryActivity activity;

	InvalidateHandler(PoetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}

	public void sendInvalidateDelayed(long delay) {
		removeMessages(12345);
		sendMessageDelayed(
				obtainMessage(12345), delay);
	}
}
