/*
 * Opens BonusDetailActivity for a tapped bonus row and passes that row's lmid as an extra.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BonusItemClickListener implements AdapterView.OnItemClickListener {

	final BonusActivity activity;

	BonusItemClickListener(BonusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Position 0 is skipped and later positions are shifted down by one, so the list is taken
		// to hold one extra leading row. For example, tapping position 3 opens bonusDetails entry
		// 2.
		if (position > 0) {
			Intent intent = new Intent();
			intent.putExtra("lmid", activity.bonusDetails.get(position - 1)
					.getLmid());
			intent.setClass(activity, BonusDetailActivity.class);
			activity.startActivity(intent);
		}

	}
}
