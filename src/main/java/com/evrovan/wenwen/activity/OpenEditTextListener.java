/*
 * Click listener that opens EditTextActivity from a web view activity, passing an int extra named
 * type with value 1.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

class OpenEditTextListener implements View.OnClickListener {

	final WebViewBaseActivity activity;

	OpenEditTextListener(WebViewBaseActivity webViewBaseActivity) {
		activity = webViewBaseActivity;
	}

	@Override
	public void onClick(final View view) {
		
		final Intent intent=new Intent(this.activity,EditTextActivity.class);
		//传递type标识
		intent.putExtra("type", 1);
		//启动activity
		this.activity.startActivity(intent);
	}

}
