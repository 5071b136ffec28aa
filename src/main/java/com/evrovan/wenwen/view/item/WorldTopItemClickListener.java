/*
 * Handles taps on one world-records row: opens that item's URL in the in-app web view, reports the
 * item's id through the card's loadDetail and logs a statistic before starting the activity. The
 * adapter attaches it only to rows whose item has a non-empty URL.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.statistics.StatLogger;

class  WorldTopItemClickListener implements View.OnClickListener {
			final WorldTopListAdapter owner;
			private final Sjzz item;

			 WorldTopItemClickListener(WorldTopListAdapter owner,Sjzz item) {
				this.owner = owner;
				this.item = item;
			}

			public void onClick(View v) {
				Intent intent = new Intent(owner.activity,
						WebViewBaseActivity.class);
				intent.putExtra("url", item.getUrl());
				intent.putExtra("title", "世界之最");
				owner.owner.loadDetail(item.getId());
				StatLogger.logClickWithoutTarget("worldTopRecommend",
						"SearchResultViewController",
						null,
						owner.activity);
				owner.activity.startActivity(intent);

			}
		}
