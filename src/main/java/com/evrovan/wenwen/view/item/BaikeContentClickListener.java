/*
 * Handles taps on the card's summary by reporting the click to the server with the entry's weight
 * and lid, then opening the entry URL in the in-app web view, or showing a toast when the card has
 * no URL.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.ToastUtils;

class BaikeContentClickListener implements View.OnClickListener {
	final BaikeCard owner;

	BaikeContentClickListener(BaikeCard owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.url != null) {
			// The report is not awaited: the web view activity starts right after the request is
			// issued, and BaikeLogCallback ignores the outcome.
			ApiClient.getInstance(owner.activity).reportSay(
					owner.activity,
					owner.query,
					"baike",
					owner.baike.getWeight(),
					"lid",
					owner.baike.getLid(),
					new BaikeLogCallback(this,owner.activity));

			Intent intent = new Intent(owner.activity, WebViewBaseActivity.class);
			intent.putExtra("url", owner.url);
			intent.putExtra("useDefaultUA", true);
			owner.activity.startActivity(intent);

		} else {
			ToastUtils.showToast(owner.activity, "服务器开小差了");
		}
	}

}
