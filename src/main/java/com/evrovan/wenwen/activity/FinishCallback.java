/*
 * Dialog confirm action that closes the activity that owns the given picture-verify listener.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.Action;

class FinishCallback implements Action {

	final PictureVerifyListener owner;

	FinishCallback(PictureVerifyListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.activity.finish();
	}
}
