/*
 * Swaps an icon's drawable on focus changes of the watched view: pw_selected while focused,
 * password once focus leaves.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.ImageView;

import com.evrovan.wenwen.R;

class PasswordFocusListener implements View.OnFocusChangeListener {

	final QQLoginActivity activity;

	/**
	 * Set at construction and the only view this listener changes.
	 */
	private final ImageView icon;

	PasswordFocusListener(QQLoginActivity activity, ImageView iconView) {
		this.activity = activity;
		this.icon = iconView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			icon.setImageResource(R.drawable.pw_selected);
		} else {
			icon.setImageResource(R.drawable.password);
		}
	}

}
