/*
 * Handles the card's detail row: builds a web-view intent for the first item's URL, reports the
 * click through loadDetail passing that URL as the id, logs a statistic, then starts the activity.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.statistics.StatLogger;

class WorldTopDetailClickListener implements View.OnClickListener{

	final WorldTopCard owner;

	WorldTopDetailClickListener(WorldTopCard owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, WebViewBaseActivity.class);
		intent.putExtra("url", owner.items.get(0).getUrl());
		intent.putExtra("title", "世界之最");
		owner.loadDetail(owner.items.get(0).getUrl());
		StatLogger.logClickWithoutTarget("worldTopCellClicked",
				"SearchResultViewController",
				null,
				owner.activity);
		owner.activity.startActivity(intent);
	}
}
