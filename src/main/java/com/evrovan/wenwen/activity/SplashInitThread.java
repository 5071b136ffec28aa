/*
 * Creates the app shortcut on a separate thread, passing the application context rather than the
 * splash activity.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.ShortcutHelper;

class SplashInitThread extends Thread {

	final SplashActivity activity;

	SplashInitThread(SplashActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void run() {
		ShortcutHelper.createShortcut(activity
				.getApplicationContext());
	}

}
