/*
 * On click, starts DebugActivity with the search detail activity's raw response text under
 * "rawdata" and its query under "query".
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

class SearchDetailDebugClickListener implements View.OnClickListener {

	final SearchDetailActivity activity;

	SearchDetailDebugClickListener(SearchDetailActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, DebugActivity.class);
		i.putExtra("rawdata", activity.rawData);
		i.putExtra("query", activity.query);
		activity.startActivity(i);
	}
}
