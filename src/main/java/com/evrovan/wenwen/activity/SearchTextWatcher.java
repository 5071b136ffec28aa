/*
 * Shows the delete button only while the field has text, and cuts the trimmed input to at most 8
 * characters.
 */
package com.evrovan.wenwen.activity;

import android.text.Editable;
import android.widget.EditText;

import com.evrovan.wenwen.utils.SimpleTextWatcher;
import com.evrovan.wenwen.utils.ToastUtils;

class SearchTextWatcher extends SimpleTextWatcher {

	final PoetryActivity activity;

	SearchTextWatcher(PoetryActivity activity, EditText field) {
		super(field);
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		final String key = activity.inputEdit.getText().toString().trim();
		if (s == null || s.length() == 0) {
			activity.deleteView.setVisibility(android.view.View.GONE);
		} else {
			activity.deleteView.setVisibility(android.view.View.VISIBLE);

			// For example, 10 characters are cut to the first 8 and a toast warns. setText calls
			// this method again, and with 8 characters nothing more is cut.
			if (key.length() > 8) {
				activity.inputEdit.setText(key.substring(0, 8));
				ToastUtils.showLongToast(activity, "最多可输入8个字");
			}
		}
	}
}
