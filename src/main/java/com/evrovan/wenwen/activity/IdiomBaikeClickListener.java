/*
 * Opens WebViewBaseActivity on click with a page URL built from the idiom's id as the lid query
 * parameter, and sets "useDefaultUA" to true; the activity is started from the adapter's host.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.bean.container.IdomContainer;

class IdiomBaikeClickListener implements View.OnClickListener {
	
	final IdiomAdapter parent;
	private final IdomContainer.Idiom idiom;

	IdiomBaikeClickListener(IdiomAdapter parentIn, IdomContainer.Idiom idiomIn) {
		parent = parentIn;
		idiom = idiomIn;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.host.activity, WebViewBaseActivity.class);
		intent.putExtra("url",
				"http://baike.m.evrovan.com/lemmaInfo.jsp?"
						+ "lid=" + idiom.getId());
		intent.putExtra("useDefaultUA", true);
		parent.host.activity.startActivity(intent);
	}
}
