/*
 * On any focus change, gained or lost, simulates a click on the character input that matches the
 * activity's position, 1 to 4; any other position does nothing.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class SearchIdomFocusChangeListener implements View.OnFocusChangeListener {

	final SearchIdomActivity activity;

	SearchIdomFocusChangeListener(SearchIdomActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (activity.position) {
		case 1:
			activity.charInput1.performClick();
			break;
		case 2:
			activity.charInput2.performClick();
			break;
		case 3:
			activity.charInput3.performClick();
			break;
		case 4:
			activity.charInput4.performClick();
			break;
		}
	}
}
