/*
 * When a reading is picked, shows that spellTypes entry in square brackets in spellTypeView; for
 * example, position 1 of [zhong, chong] gives "[chong]".
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.IndexCallback;

class SearchIdomBracketTextSetter implements IndexCallback {

	final SearchIdomActivity activity;

	SearchIdomBracketTextSetter(SearchIdomActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onItemSelected(int position) {
		activity.spellTypeView.setText("[" + (String) activity.spellTypes.get(position) + "]");
	}
}
