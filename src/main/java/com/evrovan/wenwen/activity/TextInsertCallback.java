/*
 * Inserts chosen text into the question field at the cursor. The new string is built in
 * contentText and written back to msg, and the cursor is then moved to the end.
 */
package com.evrovan.wenwen.activity;

import android.text.TextUtils;
import android.util.Log;

import com.evrovan.wenwen.view.OnTextSelectedListener;

class TextInsertCallback implements OnTextSelectedListener {
	final AskAndAnswerActivity activity;

	TextInsertCallback(AskAndAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String text) {

		int index = activity.msg.getSelectionStart();

		Log.e("lbp: ", index + "");

		String str = activity.msg.getText().toString();

		// With "abcd", cursor 2 and text "X", the result is "abXcd". A cursor of 0 or -1 prepends;
		// a cursor at 4 or beyond appends.
		if (TextUtils.isEmpty(str)) {
			activity.contentText = text;

		} else if (index < 1) {
			activity.contentText = text + str;
		} else if (index >= 1 && index <= str.length() - 1) {

			String prefix = str.subSequence(0, index).toString();
			String suffix = str.subSequence(index, str.length()).toString();

			activity.contentText = prefix + text + suffix;
		} else {
			activity.contentText = str + text;
		}

		// Setting the text replaces the whole field, so the caret goes after all the text rather
		// than after the inserted part. With "abcd" and "X" at 2, it ends at 5.
		activity.msg.setText(activity.contentText);

		activity.msg.setSelection(activity.contentText.length());
	}

}
