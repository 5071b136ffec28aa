/*
 * On confirmation, opens the system Settings screen through the standard ACTION_SETTINGS intent
 * for AskAndAnswerActivity.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.provider.Settings;

import com.evrovan.wenwen.utils.Action;

class SettingsOpenCallback implements Action {

	final AskAndAnswerActivity activity;

	SettingsOpenCallback(AskAndAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

		activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

}
