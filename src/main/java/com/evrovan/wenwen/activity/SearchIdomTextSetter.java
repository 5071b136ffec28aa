/*
 * Shows the label of the chosen play type in playTypeView; position must be a valid index into
 * playTypes.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.IndexCallback;

class SearchIdomTextSetter implements IndexCallback {
	
	final SearchIdomActivity activity;
	
	SearchIdomTextSetter(SearchIdomActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onItemSelected(int position) {
		activity.playTypeView.setText((CharSequence) activity.playTypes.get(position));
	}

}
