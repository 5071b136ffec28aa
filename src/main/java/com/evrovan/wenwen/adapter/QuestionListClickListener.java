/*
 * Receives taps on the answer-author name views of QuestionListAdapter rows, which carry the
 * answer's user as their tag. Its switch on the view id has only a default branch.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class QuestionListClickListener implements OnClickListener {

	final QuestionListAdapter adapter;
	
	QuestionListClickListener(QuestionListAdapter adapter) {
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
