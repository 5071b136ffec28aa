/*
 * Copies the selected entry of actionItems into actionView; the index must be valid for that list.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.IndexCallback;

class TopLineCallback implements IndexCallback {

	final PoetryActivity activity;

	TopLineCallback(PoetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		activity.actionView.setText(activity.actionItems.get(index));
	}
}
