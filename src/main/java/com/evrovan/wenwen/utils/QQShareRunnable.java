package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

/**
 * Starts a QQ share from a prepared Bundle. ShareUtils hands it to runOnUiThread, so shareToQQ is
 * called on the UI thread with a QQShareListener.
 */
class QQShareRunnable implements Runnable {
	private final QQShare share;
	private final Activity activity;
	private final Bundle bundle;

	QQShareRunnable(QQShare share, Activity activity, Bundle bundle) {
		this.share = share;
		this.activity = activity;
		this.bundle = bundle;
	}

	public void run() {
		share.shareToQQ(activity, bundle, new QQShareListener(this, activity));
	}
}
