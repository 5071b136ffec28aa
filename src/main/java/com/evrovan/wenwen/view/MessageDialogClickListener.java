/*
 * Click listener that only dismisses its MessageDialog, which in turn notifies that dialog's
 * callback.
 */
package com.evrovan.wenwen.view;

import android.view.View;

class MessageDialogClickListener implements View.OnClickListener {

	final MessageDialog dialog;

	MessageDialogClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
