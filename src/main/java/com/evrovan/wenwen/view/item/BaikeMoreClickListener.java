/*
 * Handles the card's "more" row by opening the entry URL in the in-app web view with the
 * useDefaultUA extra set, or showing an error toast when the entry had no lid. Unlike the summary
 * tap, it sends no report.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.utils.ToastUtils;

class BaikeMoreClickListener implements View.OnClickListener {

	final BaikeCard owner;

	BaikeMoreClickListener(BaikeCard owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.url != null) {
			Intent intent = new Intent(owner.activity, WebViewBaseActivity.class);
			intent.putExtra("url", owner.url);
			intent.putExtra("useDefaultUA", true);
			owner.activity.startActivity(intent);
		} else {
			ToastUtils.showToast(owner.activity, "服务器开小差了");
		}

	}
}
