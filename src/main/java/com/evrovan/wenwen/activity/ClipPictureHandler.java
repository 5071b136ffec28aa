/*
 * Receives the clipped picture result as a String in msg.obj. For a non-null result it dismisses
 * the loading dialog, returns the string under "bitmap" with RESULT_OK, and finishes the activity.
 * A message with a null obj does nothing.
 */
package com.evrovan.wenwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ClipPictureHandler extends Handler {

	final ClipPictureActivity activity;

	ClipPictureHandler(ClipPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			activity.loadingDialog.dismiss();
			String result = (String) msg.obj;
			Intent mIntent = new Intent();
			mIntent.putExtra("bitmap", result);
			// 设置结果，并进行传送
			activity.setResult(Activity.RESULT_OK, mIntent);
			activity.finish();
		}
	}
};
