/*
 * Item click listener for the upload options. A tap on one of the first five rows sets
 * selectedValue from values, marks only that row and refreshes the adapter. A tap on any later row
 * sets selectedValue to 0.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class UploadItemClickListener implements AdapterView.OnItemClickListener {

	final UploadActivity activity;
	
	private final ArrayList values;

	UploadItemClickListener(UploadActivity uploadActivity, ArrayList arraylist) {
		activity = uploadActivity;
		values = arraylist;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView,
			final View view, final int position, final long id) {
		if(position < 5) {
			// values must hold an Integer at each position below 5, or this cast fails.
			activity.selectedValue = ((Integer) values.get(position)).intValue();
			for(int j = 0; j < activity.selectedStates.length; j++)
				if(j != position)
					activity.selectedStates[j] = false;
				else
					activity.selectedStates[j] = true;

			activity.optionAdapter.notifyDataSetChanged();
		} else {
			activity.selectedValue = 0;
		}
	}

}
