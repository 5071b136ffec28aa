package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.CheckBox;

import com.evrovan.wenwen.R;

class PicItemClickListener implements View.OnClickListener {

	final PicGridAdapter adapter;
	private final int position;

	PicItemClickListener(PicGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// Toggles the attached checkBox, at most 5 pictures can be selected.
		CheckBox checkbox = (CheckBox) v.findViewById(R.id.child_checkbox);
		boolean isChecked = checkbox.isChecked();

		// A sixth selection is ignored, but unchecking still works at the limit.
		if (adapter.selectedPics.size() >= 5 && !isChecked) {

			return;
		}

		checkbox.setChecked(!isChecked);
		if (!isChecked) {

			// Reads activity.picList at the same position as the tapped adapter cell.
			adapter.selectedPics.add(adapter.activity.picList.get(position));
		} else {
			adapter.selectedPics
					.remove(adapter.activity.picList.get(position));

		}
		adapter.activity.picAdpater.notifyDataSetInvalidated();

	}
}
