/*
 * Receives taps on the author views of ThreeQuestionAdapter rows, which carry the answer's user as
 * their tag. Its switch on the view id has only a default branch.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class ThreeQuestionClickListener implements OnClickListener {

	final ThreeQuestionAdapter adapter;

	ThreeQuestionClickListener(ThreeQuestionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
}
