/*
 * Broadcast receiver that sets the application's dialogClosed flag to true on every broadcast it
 * receives; the application registers it for the close-system-dialogs action.
 */
package com.evrovan.wenwen.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseDialogReceiver extends BroadcastReceiver {
	final WenWenApplictaion application;

	CloseDialogReceiver(WenWenApplictaion application) {
		super();
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		application.dialogClosed = true;
	}

}
