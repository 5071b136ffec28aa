/*
 * Runs on the Timer thread and only posts message 1111 to uiHandler, so the shake hint is started
 * on the UI thread.
 */
package com.evrovan.wenwen.activity;

import java.util.TimerTask;

class PollTask extends TimerTask {

	final PoetryActivity activity;

	PollTask(PoetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
			activity.uiHandler.sendEmptyMessage(1111);
	}
}
