/*
 * Turns each item of an Article into one ViewPager page holding a WebView and a progress bar, and
 * loads the item's URI into it. instantiateItem inflates the page, sets up the WebView with a
 * ProgressChromeClient and a PageWebViewClient, then stores the WebView as the layout's tag.
 * destroyItem reads that tag back to stop and destroy the WebView before removing the page. The
 * two caches are exposed only through the getters at the end.
 */
package com.evrovan.wenwen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Article;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;

import java.util.HashMap;

public class ArticlePagerAdapter extends PagerAdapter {
	static final String TAG = ArticlePagerAdapter.class.getSimpleName();
	
	/**
	 * Title cache keyed by URL, read through getCachedTitle.
	 */
	private HashMap<String, String> stringCache = new HashMap<String, String>();
	/**
	 * Bitmap cache keyed by URL with a maximum of 5 * 1024 * 1024 = 5,242,880 units, as measured
	 * by LruCache's sizeOf.
	 */
	private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
			5 * 1024 * 1024);

	private Context context;
	Article article;
	private LayoutInflater inflater;

	public ArticlePagerAdapter(Context context, Article article) {
		this.context = context;
		this.article = article;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		// The page count follows the article's item list, so a null list fails here.
		return article.getItem().size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes ViewPager treat every page as removed on
		// notifyDataSetChanged, so each visible page is destroyed and a new WebView is built for
		// it.
		return POSITION_NONE;
	}

	/**
	 * Returns the inflated layout as the page key, or null if inflating or setup throws before the
	 * layout exists.
	 */
	@Override
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public Object instantiateItem(
			@SuppressWarnings("rawtypes") View container,
			int position) {
		LogUtils.debug(TAG, "instantiateItem");
		String url = null;

		LinearLayout layout = null;
		try {
			layout = (LinearLayout) inflater.inflate(
					R.layout.activity_webview, null);
			WebView webview = (WebView) layout.findViewById(R.id.webview);
			ProgressBar progressbar = (ProgressBar) layout
					.findViewById(R.id.progressBar);
			webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings settings = webview.getSettings();
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setUseWideViewPort(true);
			// 设置启用或禁用缓存的模式
			if (NetworkUtils.isConnected(context)) {
				// When online, the WebView uses its normal cache rules; when offline, it serves
				// any cached copy, even an expired one, before trying the network.
				webview.getSettings().setCacheMode(
						WebSettings.LOAD_DEFAULT);
			} else {
				webview.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			webview.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
			webview.requestFocusFromTouch();

			webview.setWebChromeClient(new ProgressChromeClient(this,
					progressbar));
			
			// 允许js弹出窗口
			webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

			webview.setWebViewClient(new PageWebViewClient(this, progressbar));

			settings.setUserAgentString(ApiClient.buildUserAgent(context));

			// removeJavascriptInterface exists only from API 11, hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webview.removeJavascriptInterface("searchBoxJavaBridge_");
			}

			// A bad position or an item that is not an Article.Item leaves url null, so the page
			// is still added but stays blank.
			try {
				url = ((Article.Item) article.getItem().get(position)).getUri();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// destroyItem depends on this tag to find the WebView to stop and destroy.
			layout.setTag(webview);
			if (!TextUtils.isEmpty(url))
				webview.loadUrl(url);

			ViewPager container2 = (ViewPager) container;
			container2.addView(layout);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return layout;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void destroyItem(View container, int position, Object object) {
		LogUtils.debug(TAG, "destroyItem");
		// The object is the layout returned by instantiateItem; null means instantiation failed
		// and nothing was added.
		if (object != null) {
			LinearLayout mLayout = (LinearLayout) object;
			WebView mView = (WebView) mLayout.getTag();
			mView.stopLoading();
			mView.destroy();
			Runtime.getRuntime().freeMemory();
			System.gc();
			((ViewPager) container).removeView(mLayout);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page keys are the page views themselves, so identity comparison is enough.
		return view == (LinearLayout) object;
	}

	public String getCachedTitle(String url) {
		return stringCache.get(url);
	}

	public Bitmap getCachedBitmap(String url) {
		return bitmapCache.get(url);
	}

}
