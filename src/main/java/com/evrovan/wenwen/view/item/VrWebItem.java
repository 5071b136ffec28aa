/*
 * Shows a VR result page in the activity's WebView with a loading animation, a more button and a
 * ten-second load fallback. initViews must run first: it configures the WebView, attaches
 * VrChromeClient and VrWebViewClient, loads about:blank and starts a Timer. VrWebViewClient loads
 * the real page when the blank one finishes and cancels the timer when the real one finishes.
 * VrLoadTimeoutTask loads the page itself if pageLoaded is still false after ten seconds.
 */
package com.evrovan.wenwen.view.item;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.NetworkUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Timer;

@SuppressWarnings("deprecation")
public class VrWebItem extends AbstractUIView{
	WebView webView;
	private RelativeLayout loadingView;
	private LinearLayout moreButton;
	private LinearLayout imageContainer;
	/**
	 * Static, so it holds the URL from the most recently constructed VrWebItem, and every
	 * instance's clients and timeout task load that value.
	 */
	static String sPageUrl;
	String moreUrl;
	private boolean hideMore;
	PageLoadListener listener;
	FragmentActivity activity;
	private String searchQuery;
	
	//用于判断10秒后页面是否已加载完
	boolean pageLoaded;
	AnimController loadingHelper;
	
	Timer timeoutTimer;
	
	public VrWebItem(String pageUrl, String moreUrl, boolean hideMore, String searchQuery, FragmentActivity activity, PageLoadListener listener) {
		super();
		this.activity = activity;
		sPageUrl = pageUrl;
		this.moreUrl = moreUrl;
		this.hideMore = hideMore;
		this.searchQuery = searchQuery;
		this.listener = listener;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@JavascriptInterface
	public void initViews() {
		webView = (WebView) activity.findViewById(R.id.web);
		imageContainer = (LinearLayout)activity.findViewById(R.id.image);
		
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Online, the normal cache rules apply; offline, cached content is used even when stale,
        // and the network only when nothing is cached.
        if (NetworkUtils.isConnected(activity)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setAppCacheEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUserAgentString(ApiClient.buildUserAgent(activity));
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        
        // removeJavascriptInterface exists only from API level 11, hence the check.
        if (Build.VERSION.SDK_INT >= 11) {
        	webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        
        webView.setWebChromeClient(new VrChromeClient(this));
		webView.setWebViewClient(new VrWebViewClient(this));
        // Without a page URL nothing is loaded; with one, the blank page comes first and
        // VrWebViewClient.onPageFinished follows it with sPageUrl.
        if (sPageUrl != null) {
        	webView.loadUrl("about:blank"); 
        }
        
        moreButton = (LinearLayout) activity.findViewById(R.id.ll_vr_more);
        if (hideMore) {
        	moreButton.setVisibility(View.GONE);
        } else {
        	moreButton.setVisibility(View.VISIBLE);
        	moreButton.setOnClickListener(new VrMoreClickListener(this));
        }
        
        loadingView = (RelativeLayout) activity.findViewById(R.id.pb_loading);
        loadingHelper = new AnimController(activity, loadingView);
        loadingHelper.initViews();
        
		// Ten seconds after setup VrLoadTimeoutTask runs; onPageFinished cancels the timer once a
		// non-blank page finishes.
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new VrLoadTimeoutTask(this), 10000);
	}
	
	/**
	 * Falls back to looking the WebView up when initViews has not run yet.
	 */
	public WebView getWebView() {
		if (webView == null) {
			webView = (WebView) activity.findViewById(R.id.web);
		}
		
		return webView;
	}
	
	/**
	 * Calls the public no-argument WebView method with the given name by reflection, so a method
	 * missing on the running platform is only logged. Nothing happens while webView is null, and
	 * exceptions thrown by the method itself are logged as well.
	 */
	final void invokeWebViewMethod(final String name) {
        if (webView != null) {

            try {
					WebView.class.getMethod(name).invoke(webView);
            } catch (final NoSuchMethodException e) {
                Log.i("No such method: " + name, e.toString());
            } catch (final IllegalAccessException e) {
                Log.i("Illegal Access: " + name, e.toString());
            } catch (final InvocationTargetException e) {
                Log.d("Invocation Target Exception: " + name, e.toString());
            }
        }
    }
	
	/**
	 * Passes the search query, the fixed values "vr" and "url" and the given URL to
	 * ApiClient.reportSay, with a new VrContainerCallback for the reply.
	 */
	final void requestVrContent(final String vrUrl) {
		ApiClient.getInstance(activity).reportSay(activity, searchQuery, "vr", null, "url", vrUrl,
				new VrContainerCallback(this, activity));
	}
}
