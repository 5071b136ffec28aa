/*
 * When run, tells SplashActivity to launch its next screen.
 */
package com.evrovan.wenwen.activity;

class SplashDelayRunnable implements Runnable {

	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void run() {
		activity.launchNextScreen();
	}
}
