/*
 * Click listener that closes the ActivityPlayIdom it was built with by calling finish on it.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class ActivityPlayIdomCloseListener implements View.OnClickListener {
	final ActivityPlayIdom activity;

	ActivityPlayIdomCloseListener(ActivityPlayIdom activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
