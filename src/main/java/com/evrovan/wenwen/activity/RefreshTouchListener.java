/*
 * Gives the refresh control pressed feedback: its text colour changes on touch down and goes back
 * on touch up. Other views and other actions are left unchanged.
 */
package com.evrovan.wenwen.activity;

import android.view.MotionEvent;
import android.view.View;

import com.evrovan.wenwen.R;

class RefreshTouchListener implements View.OnTouchListener {

	final LoginCodePageActivity activity;

	RefreshTouchListener(LoginCodePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int id = view.getId();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (id == R.id.refresh) {
				activity.refreshView.setTextColor(activity.getResources().getColor(R.color.textFocus));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (id == R.id.refresh) {
				activity.refreshView.setTextColor(activity.getResources().getColor(R.color.login_verify_code_refresh_color));
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
