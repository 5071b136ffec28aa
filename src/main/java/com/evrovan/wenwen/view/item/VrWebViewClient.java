/*
 * Web client for VrWebItem that drives its two-step load and its loading animation, which runs
 * from each page start to each page finish.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.utils.LogUtils;

class VrWebViewClient extends WebViewClient {
	final VrWebItem owner;

	VrWebViewClient(final VrWebItem owner) {
		this.owner = owner;
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap facicon) {
		super.onPageStarted(view, url, facicon);
		owner.loadingHelper.start();
	}

	/**
	 * Every navigation the page starts is kept out of this WebView: the URL is reported through
	 * requestVrContent and opened in WebViewBaseActivity instead.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, WebViewBaseActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("useDefaultUA", true);
		owner.requestVrContent(url);
		owner.activity.startActivity(intent);
		return true;
	}

	/**
	 * about:blank is the first step from initViews, so its end triggers the real page; any other
	 * URL marks the page loaded and cancels the timeout. The listener is told in both cases, so a
	 * normal load calls it twice.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.loadingHelper.stop();
		Log.e("Test", "onPageFinished" + url);
		if ("about:blank".equals(url)) {
			if (owner.sPageUrl != null) {
				owner.webView.loadUrl(owner.sPageUrl);
			}
		} else {
			owner.pageLoaded = true;
			if (owner.timeoutTimer != null) {
				owner.timeoutTimer.cancel();
			}
		}
		
		if (owner.listener != null) {
			owner.listener.onPageLoaded();
		}
	}
	
	/**
	 * A failure of the blank step still moves on to the real page, just as its finish would.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if ("about:blank".equals(failingUrl)) {
			if (owner.sPageUrl != null) {
				owner.webView.loadUrl(owner.sPageUrl);
			}
		}
		LogUtils.error("Test", "onReceivedError" + owner.sPageUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	/**
	 * Only logs before the default handling, which cancels the load.
	 */
	@Override
	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		LogUtils.error("Test", "onReceivedSslError" + owner.sPageUrl);
		super.onReceivedSslError(view, handler, error);
	}
}
