/*
 * Click listener whose switch has only a default case, so a click on any view id does nothing.
 */
package com.evrovan.wenwen.utils;

import android.view.View;

class DefaultClickListener implements View.OnClickListener {

	final QuestionDetailHelper adapter;

	DefaultClickListener(QuestionDetailHelper adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}

}
