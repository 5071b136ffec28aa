package com.evrovan.wenwen.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A TextWatcher that does nothing; subclasses override the callbacks they need.
 */
public class SimpleTextWatcher implements TextWatcher {

	protected EditText editText;

	public SimpleTextWatcher() {
	}

	/**
	 * @param editText the field watched, for subclasses that work on it
	 */
	public SimpleTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
