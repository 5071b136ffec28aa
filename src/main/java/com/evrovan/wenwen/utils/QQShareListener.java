package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.content.Intent;

import com.evrovan.wenwen.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Handles the result of a QQ share. Cancel is only logged, success broadcasts the share-success
 * action and reports the share as QQ, and an error shows the share-failed toast.
 */
class QQShareListener implements IUiListener {
	final QQShareRunnable parent;
	private final Activity activity;

	QQShareListener(QQShareRunnable runnable, Activity activity) {
		this.parent = runnable;
		this.activity = activity;
	}

	public void onCancel() {
		LogUtils.debug(ShareUtils.TAG, "share cancel");
	}

	public void onComplete(Object arg0) {
		LogUtils.debug(ShareUtils.TAG, "share complete");
		Intent broadCast = new Intent();
		// QZoneShareListener sends this same action, so receivers cannot tell the two shares apart
		// by action.
		broadCast.setAction("com.evrovan.wenwen.ACTION_QQ_SHARE_SUCCESS");
		activity.sendBroadcast(broadCast);
		ShareUtils.reportShare("QQ", activity);
	}

	public void onError(UiError arg0) {
		LogUtils.debug(ShareUtils.TAG, "share error");
		ToastUtils.showToastRes(activity, R.string.share_failed);
	}
}
