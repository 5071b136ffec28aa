/*
 * Message handler for AskAndAnswerActivity: a message with what 1 is ignored, and any other
 * message refreshes the picture adapter.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;

class AskAnswerHandler extends Handler {
	final AskAndAnswerActivity activity;
	
	AskAnswerHandler(AskAndAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// ignore
		} else {
			activity.picAdpater.notifyDataSetChanged();
		}
	}
}
