/*
 * Sets SettingActivity's isCheckingUpdate flag back to false when run.
 */
package com.evrovan.wenwen.activity;

class SettingResetFlagRunnable implements Runnable {

	final SettingActivity activity;

	SettingResetFlagRunnable(SettingActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public void run() {
		activity.isCheckingUpdate = false;
	}
}
