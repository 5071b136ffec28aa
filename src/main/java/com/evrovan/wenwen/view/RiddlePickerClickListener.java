/*
 * Confirm-click listener. It gives the dialog's callback, if set, the picker's selected item, then
 * dismisses the dialog either way.
 */
package com.evrovan.wenwen.view;

import android.view.View;

class RiddlePickerClickListener implements View.OnClickListener {

	final RiddlePickerDialog dialog;

	RiddlePickerClickListener(RiddlePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (dialog.callback != null) {
			// The picker's selected index is used directly as an index into the dialog's item
			// list.
			dialog.callback.onSelected(dialog.items.get(dialog.picker.getSelectedIndex()));
		}
		dialog.dismiss();
	}
}
