/*
 * Passes the WebView's load progress, 0 to 100, to the page's progress bar and logs each value
 * under the adapter's tag.
 */
package com.evrovan.wenwen.adapter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evrovan.wenwen.utils.LogUtils;

class ProgressChromeClient extends WebChromeClient {
	final ArticlePagerAdapter owner;
	private final ProgressBar progressBar;

	ProgressChromeClient(ArticlePagerAdapter articlePagerAdapter,
			ProgressBar progressbar) {
		super();
		owner = articlePagerAdapter;
		progressBar = progressbar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		LogUtils.debug(ArticlePagerAdapter.TAG, "progress-->" + newProgress);
		// Visibility is left to PageWebViewClient; this only moves the bar.
		progressBar.setProgress(newProgress);
	}
}
