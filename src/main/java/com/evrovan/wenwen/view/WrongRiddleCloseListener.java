/*
 * Click listener that only dismisses its WrongRiddleDialog.
 */
package com.evrovan.wenwen.view;

import android.view.View;

class WrongRiddleCloseListener implements View.OnClickListener {

	final WrongRiddleDialog dialog;

	WrongRiddleCloseListener(WrongRiddleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
