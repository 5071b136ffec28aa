/*
 * Runs on the Timer thread and only sends message 1111 to uiHandler, leaving the view work to the
 * UI thread.
 */
package com.evrovan.wenwen.activity;

import java.util.TimerTask;

class ScheduledPollTask extends TimerTask {

	final ScheduleRunnable starter;

	ScheduledPollTask(ScheduleRunnable scheduleRunnable) {
		this.starter = scheduleRunnable;
	}

	@Override
	public void run() {
		starter.activity.uiHandler.sendEmptyMessage(1111);
	}
}
