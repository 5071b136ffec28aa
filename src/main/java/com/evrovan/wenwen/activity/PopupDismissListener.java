/*
 * Dismisses the PopupWindow given at construction when clicked; the click does not use the stored
 * activity.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

	final PoetryPopUpActivity activity;

	private final PopupWindow window;

	PopupDismissListener(PoetryPopUpActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
