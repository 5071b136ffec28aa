/*
 * Click handler that opens HomeTabActivity from the rank screen, marking the intent with the
 * boolean extra "fromRank" set to true.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

class RankHomeClickListener implements View.OnClickListener {
	
	final RankActivity activity; 

	RankHomeClickListener(RankActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, HomeTabActivity.class);
		intent.putExtra("fromRank", true);
		activity.startActivity(intent);
	}
}
