/*
 * Shows writePoetryView and starts the repeating shake hint: a ScheduledPollTask on pollTimer
 * fires after 1 s and then every 3 s.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class ScheduleRunnable implements Runnable {

	final PoetryActivity activity;

	ScheduleRunnable(PoetryActivity poetryActivity) {
		this.activity = poetryActivity;
	}

	@Override
	public void run() {
		activity.writePoetryView.setVisibility(View.VISIBLE);
		activity.pollTask = new ScheduledPollTask(this);
		activity.pollTimer.schedule(activity.pollTask, 1000, 3000);
	}
}
