/*
 * Drives the progress bar of an ArticlePagerAdapter page: shown when a page starts loading and
 * hidden when it finishes or fails. On a load error or an SSL error, the WebView is sent to the
 * bundled error page.
 */
package com.evrovan.wenwen.adapter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class PageWebViewClient extends WebViewClient {
    final ArticlePagerAdapter owner;
	ProgressBar progressBar;
	
	public PageWebViewClient(ArticlePagerAdapter InfoPagerAdapter,
			ProgressBar progressbar) {
		owner = InfoPagerAdapter;
		this.progressBar = progressbar;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Every new load shows the bar again, the error page included.
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		progressBar.setVisibility(View.GONE);
		// Loading the asset page starts a new load, so onPageStarted and onPageFinished run again
		// for it.
		view.loadUrl("file:///android_asset/error_page.htm");
	}

	@Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
		progressBar.setVisibility(View.GONE);
		// The SSL handler is left untouched; only the bundled error page is loaded.
		view.loadUrl("file:///android_asset/error_page.htm");
    }
}
