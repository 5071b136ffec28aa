/*
 * Shows a paged screen about following a WeChat public account, with a scroller swapped in by
 * reflection for 300 ms page turns and an automatic page switch posted 1.5 s after creation.
 * Header views are animated by queuing numbered messages on animHandler: startFirstPhaseAnimation
 * posts steps 0 to 30 and startSecondPhaseAnimation posts 31 to 60, matching the progress ranges
 * the resize methods here expect. On every resume except the first, checkWeixinBinding reads
 * stored binding state and either opens the bind-succeeded page or asks the server. Back, home and
 * close all leave through exitToHome.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.view.FixedDurationScroller;
import com.evrovan.wenwen.view.LoadingDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;

/**
 * 关注公众号页面
 */
public class WeixinPublicAccountActivity extends BaseActivity {

	ViewPager viewPager;
	/**
	 * Receives the numbered animation steps queued by the two start methods.
	 */
	Handler animHandler = new WeixinPublicHandler(this);
	private float headerHeight1;
	private float headerHeight3;
	
	private Animation followEnterAnimation;
	
	protected boolean fromSplash;
	protected boolean fromExit;
	IWXAPI wxApi;
	boolean shouldAutoScroll;
	boolean isFirstLayout;
	private float headerHeight2;
	/**
	 * Skips the binding check on the resume that follows onCreate, so the check only runs when the
	 * user comes back to this screen.
	 */
	private boolean firstResume = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and only above API 14; the listener receives later changes to
		// system UI visibility.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
					new SystemUiVisibilityListener(this));
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_public_account);
		isFirstLayout = true;
		shouldAutoScroll = true;
		
		headerHeight1 = getResources().getDimension(R.dimen.header_height1);
		headerHeight2 = getResources().getDimension(R.dimen.header_height2);
		headerHeight3 = getResources().getDimension(R.dimen.header_height3);
		
		fromExit = getIntent().getBooleanExtra("from_exit", false);
		fromSplash = getIntent().getBooleanExtra("from_splash", false);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		// 通过反射替换 ViewPager 的滚动器,以控制翻页时长
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			// If the private field is missing or cannot be set, the exception is only logged and
			// the ViewPager keeps its default scroller.
			mScroller.setAccessible(true);
			FixedDurationScroller scroller = new FixedDurationScroller(
					viewPager.getContext(), new AccelerateInterpolator());
			mScroller.set(viewPager, scroller);
			scroller.setDuration(300);
		} catch (Exception e) {
			Log.e("tag", e.toString());
		}
		
		viewPager.setAlwaysDrawnWithCacheEnabled(true);
		WeixinPagerAdapter adapter = new WeixinPagerAdapter(this);
		viewPager.setAdapter(adapter);
		
		followEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.follow_enter_anim);
		followEnterAnimation.setInterpolator(new DoubleAccelerateInterpolator(this));
		
		if (shouldAutoScroll) {
			// A separate main-thread Handler, not animHandler, posts the automatic page switch.
			new Handler().postDelayed(new SwitchPageRunnable(this), 1500);
		}
		
		viewPager.setOnPageChangeListener(new WeixinPageChangeListener(this));
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		
		if (fromSplash) {
			View v = View.inflate(this, R.layout.actionbar_custom_logo, null);
			((TextView) v.findViewById(R.id.tv_title)).setText("关注公众号");
			ActionBar ab = getSupportActionBar();
			if (ab != null) {
				ab.setDisplayShowHomeEnabled(false);
				ab.setDisplayShowTitleEnabled(false);
				ab.setDisplayHomeAsUpEnabled(false);
				ab.setCustomView(v);
				ab.setDisplayShowCustomEnabled(true);
			}
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!firstResume) {
			checkWeixinBinding();
		}
		firstResume = false;
	}

	/**
	 * <p>
	 * 检查当前是否已经绑定微信
	 * </p>
	 */
	private void checkWeixinBinding() {
		// A stored bound flag opens the success page at once; otherwise a stored union id is
		// required, and without one nothing happens. With one, a loading dialog is shown and
		// passed to the server callback together with this activity.
		boolean binded = PrefsHelper.getBoolean("is_weixin_binded", false);
		if(binded){
			openBindSucceed();
		}else{
			String unionId = PrefsHelper.getStringOrDefault("weixin_union_id", null);
			if(unionId == null)
				return;
			
			LoadingDialog loading = new LoadingDialog(this);
			loading.show();
			ApiClient.getInstance(this).checkWeixinBind(this,unionId,new BindWxResponseCallback(this,this,loading));
		}
	}
	
	/**
	 * Forwards the current Intent with its extras, so the success page reads the same from_exit
	 * and from_splash flags; this page then finishes.
	 */
	final void openBindSucceed(){
		Intent intent = this.getIntent();
		intent.setClass(WeixinPublicAccountActivity.this, WeixinPublicAccountBindSucceedActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (fromSplash) {
			getSupportMenuInflater().inflate(R.menu.webview, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
		case R.id.action_close:
			exitToHome();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		exitToHome();
	}
	
	/**
	 * From the exit flow or the splash screen this opens HomeTabActivity with the current Intent;
	 * otherwise it dispatches UI callback 7 to the application with no data. This page finishes
	 * either way.
	 */
	final void exitToHome() {
		Intent intent = getIntent();
		if (fromExit || fromSplash) {
			intent.setClass(this, HomeTabActivity.class);
			startActivity(intent);
		} else {
			application.dispatchUICallback(7, null);
		}
		finish();
	}

	void scaleByProgress(View view, int progress) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Step 31 gives size 0 and step 61 full size: at step 46 the height is 15 × px(45dp) / 30,
		// half of 45dp. Integer division truncates, and steps below 31 give negative sizes.
		layoutParams.height = (progress - 31) * DensityUtils.dpToPx(this, 45.0f) / 30;
		layoutParams.width = (progress - 31) * DensityUtils.dpToPx(this, 227.5f) / 30;
		view.setLayoutParams(layoutParams);
	}

	final void shrinkHeader1(View view, int progress) {
		LayoutParams lp = view.getLayoutParams();
		// Shrinks from headerHeight1 by up to 15.5dp at progress 30, e.g. half of that at progress
		// 15; the offset uses integer division and the final float is truncated to int.
		lp.height = (int) (headerHeight1 - DensityUtils.dpToPx(this, 15.5f)
				* progress / 30);
		lp.width = LayoutParams.MATCH_PARENT;
		view.setLayoutParams(lp);
	}
	
	final void shrinkHeader2(View view, int progress) {
		LayoutParams lp = view.getLayoutParams();
		// Same scheme as shrinkHeader1, shrinking by up to 25.5dp.
		lp.height = (int) (headerHeight2 - DensityUtils.dpToPx(this, 25.5f)
				* progress / 30);
		lp.width = LayoutParams.MATCH_PARENT;
		view.setLayoutParams(lp);
	}
	
	final void growHeader3(View view, int progress) {
		LayoutParams lp = view.getLayoutParams();
		// Same scheme, but growing from headerHeight3 by up to 44dp at progress 30.
		lp.height = (int) (headerHeight3 + DensityUtils.dpToPx(this, 44f)
				* progress / 30);
		lp.width = LayoutParams.MATCH_PARENT;
		view.setLayoutParams(lp);
	}


	final void startFirstPhaseAnimation() {
		// Step i waits i² ms, so steps 0 to 30 spread over 900 ms with widening gaps (0, 1, 4 …
		// 900), slowing the animation toward its end.
		for (int i = 0; i <= 30; i++) {
			animHandler.sendEmptyMessageDelayed(i, i * i);
		}
	}

	final void startSecondPhaseAnimation() {
		// Step i waits (i-31)²/2 ms with integer division: steps 31 and 32 at 0, step 33 at 2, up
		// to step 60 at 420 ms.
		for (int i = 31; i <= 60; i++) {
			animHandler.sendEmptyMessageDelayed(i, (i-31) * (i-31) / 2);
		}
	}
}
