/*
 * A long press outside edit mode enters edit mode and checks the pressed row. Inside edit mode it
 * does nothing, and returning true always consumes the event.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener {

	final MessageAdapter owner;
	private final int position;

	MessageLongClickListener(MessageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!owner.activity.inEditMode) {
			owner.activity.enterEditMode();
			owner.activity.adapter.toggleChecked(position, v);
		}
		return true;
	}
}
