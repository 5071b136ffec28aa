/*
 * Click handler for the VR item's more button, installed by VrWebItem only when hideMore is false.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.statistics.StatLogger;

class VrMoreClickListener implements View.OnClickListener {
	final VrWebItem owner;
	
	VrMoreClickListener(final VrWebItem owner) {
		this.owner = owner;
	}

	/**
	 * With no moreUrl a tap does nothing. Otherwise it logs the click, reports the static page URL
	 * rather than moreUrl through requestVrContent, and opens moreUrl in WebViewBaseActivity.
	 */
	@Override
	public void onClick(View v) {
		if (owner.moreUrl != null) {
			StatLogger.logClickWithoutTarget("VRMoreBtn", "SearchResultViewController", null, owner.activity);
			Intent intent = new Intent();
			intent.setClass(owner.activity, WebViewBaseActivity.class);
			intent.putExtra("url", owner.moreUrl);
			intent.putExtra("useDefaultUA", true);
			owner.requestVrContent(VrWebItem.sPageUrl);
			owner.activity.startActivity(intent);
		}
	}
}
