/*
 * Click listener that opens a ShareDialog built from a fixed title and the activity's topic and
 * url fields. The fields are read at click time, so later changes to them are picked up.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.view.ShareDialog;

class TopicDialogClickListener implements View.OnClickListener {

	final WebViewBaseActivity activity;

	TopicDialogClickListener(final WebViewBaseActivity webViewBaseActivity) {
		activity = webViewBaseActivity;
	}

	@Override
	public void onClick(final View v) {
		final ShareDialog dialog=new ShareDialog("问问专题", activity.topic, activity.url, activity, null);
		dialog.show();
	}
	
	
	
}
