/*
 * Sends any click on its view to SuccessActivity.sendQqRemind.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class SuccessActivityClickListener implements View.OnClickListener {

	final SuccessActivity activity;

	SuccessActivityClickListener(SuccessActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onClick(View v) {
		activity.sendQqRemind();
	}

}
