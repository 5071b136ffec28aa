/*
 * Handles taps on the card's header: opens the first item's URL in the in-app web view with a
 * fixed title and logs a statistic after starting it. Unlike the row and detail taps, it sends no
 * server report.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.statistics.StatLogger;

class WorldTopHeaderClickListener implements View.OnClickListener {

	final WorldTopCard owner;

	WorldTopHeaderClickListener(WorldTopCard owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, WebViewBaseActivity.class);
		intent.putExtra("url", owner.items.get(0).getUrl());
		intent.putExtra("title", "世界之最");
		owner.activity.startActivity(intent);
		StatLogger.logClickWithoutTarget("worldTopCellClicked",
				"SearchResultViewController",
				null,
				owner.activity);
	}
}
