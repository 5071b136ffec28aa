/*
 * Click handler that only calls showAnnotation on the PoetryPopUpActivity it was built with.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {

	final PoetryPopUpActivity activity;

	PopupCloseListener(PoetryPopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAnnotation();
	}

}
