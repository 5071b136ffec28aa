/*
 * Opens MostListActivity with the right-hand name of a grid row as its query, after the same
 * rapid-tap check. It then applies the transition and logs the click with that name. The row at
 * position 3 queries names[7].
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.WenwenUtils;

class MostGridSecondClickListener implements View.OnClickListener{
	
	final MostGridAdapter adapter;
	private final int position;
	
	MostGridSecondClickListener(MostGridAdapter adapter,int position){
		this.adapter = adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		if (!WenwenUtils.isRapidTap()) {
			Intent intent = new Intent(adapter.activity,
					MostListActivity.class);
			// The +1 picks the right-hand entry of the pair.
			intent.putExtra("query", adapter.names.get(position * 2 + 1));
			adapter.activity.startActivity(intent);
			WenwenUtils.applyBackTransition(adapter.activity);
			StatLogger.logClickWithoutTarget(
					"worldTopItem",
					"WWSTopWorldViewController",
					adapter.names.get(position * 2 + 1), adapter.activity);
		}
	}

}
