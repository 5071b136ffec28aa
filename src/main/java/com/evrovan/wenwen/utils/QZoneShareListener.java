/*
 * Handles the result of a QZone share like QQShareListener: cancel is logged, an error shows the
 * share-failed toast and success sends the same broadcast.
 */
package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.content.Intent;

import com.evrovan.wenwen.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QZoneShareListener implements IUiListener {
	final QZoneShareRunnable parent;
	private final Activity activity;

	QZoneShareListener(QZoneShareRunnable runnable, Activity activity) {
		this.parent = runnable;
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		LogUtils.debug(ShareUtils.TAG, "share cancel");
	}

	@Override
	public void onComplete(Object arg0) {
		LogUtils.debug(ShareUtils.TAG, "share complete");
		Intent broadCast = new Intent();
		broadCast.setAction("com.evrovan.wenwen.ACTION_QQ_SHARE_SUCCESS");
		activity.sendBroadcast(broadCast);
		// Reported under the type QQZone, the only difference from the QQ listener's success path.
		ShareUtils.reportShare("QQZone", activity);
	}

	@Override
	public void onError(UiError arg0) {
		LogUtils.debug(ShareUtils.TAG, "share error");
		ToastUtils.showToastRes(activity, R.string.share_failed);
	}

}
