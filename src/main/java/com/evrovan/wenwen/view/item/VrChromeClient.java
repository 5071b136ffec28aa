/*
 * Chrome client for a VrWebItem's WebView that keeps the default behavior and only logs each
 * reported load-progress value.
 */
package com.evrovan.wenwen.view.item;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evrovan.wenwen.utils.LogUtils;

class VrChromeClient extends WebChromeClient {
	
	final VrWebItem owner;
	
	VrChromeClient(final VrWebItem owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		LogUtils.debug("Test", "new progress-->" + newProgress);
	}
}
