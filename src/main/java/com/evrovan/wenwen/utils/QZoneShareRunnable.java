/*
 * Starts a QZone share from a prepared Bundle. ShareUtils posts it with runOnUiThread, and a
 * QZoneShareListener receives the result.
 */
package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

class QZoneShareRunnable implements Runnable {

	private final Tencent tencent;
	private final Activity activity;
	private final Bundle bundle;

	QZoneShareRunnable(Tencent tencent, Activity activity, Bundle bundle) {
		this.tencent = tencent;
		this.activity = activity;
		this.bundle = bundle;
	}

	public void run() {
		tencent.shareToQzone(activity, bundle, new QZoneShareListener(this,
				activity));
	}

}
