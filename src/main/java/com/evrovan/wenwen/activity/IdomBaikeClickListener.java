/*
 * Opens the encyclopedia entry for one idiom in the in-app web view, building the URL from the
 * idiom's id and asking for the default user agent. It then logs the click for statistics.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;
import com.evrovan.wenwen.statistics.StatLogger;

class IdomBaikeClickListener implements View.OnClickListener {
	final IdomListAdapter adapter;

	private final Idiom idiom;

	IdomBaikeClickListener(IdomListAdapter adapter, Idiom idiom) {
		super();
		this.adapter = adapter;
		this.idiom = idiom;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.host.activity,
				WebViewBaseActivity.class);
		intent.putExtra("url", "http://encyclopedia.example/lemmaInfo.jsp?lid="
				+ idiom.getId());
		intent.putExtra("useDefaultUA", true);
		adapter.host.activity.startActivity(intent);

        StatLogger.logClickWithoutTarget("idiomDetailInfo", "WWIdiomSolitaireResultViewController", null, adapter.host.activity);
	}
}
