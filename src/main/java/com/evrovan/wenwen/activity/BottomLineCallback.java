/*
 * Copies the picked entry of the activity's typeItems list into typeView whenever an index is
 * selected.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.IndexCallback;

class BottomLineCallback implements IndexCallback {

	final PoetryActivity activity;

	BottomLineCallback(PoetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		activity.typeView.setText(activity.typeItems.get(index));
	}
}
