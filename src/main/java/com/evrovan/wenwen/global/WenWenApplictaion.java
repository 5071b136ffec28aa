/*
 * Application object holding the app's shared session state: the current user, the last known
 * location, lists of live activities and fragments, and a few flags. onCreate sets up preferences,
 * optional push, a default server choice and a receiver for system-dialog closing, then publishes
 * the instance. Logging out or exiting runs clearSession, which resets the API client, closes the
 * database, drops the user, location and tracked screens, and clears session cookies. User data is
 * loaded through UserInfoCallback, and dispatchUICallback fans one event out to every tracked
 * fragment and activity.
 */
package com.evrovan.wenwen.global;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evrovan.udp.push.PushManager;
import com.evrovan.wenwen.activity.BaseActivity;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Geo;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.fragment.BaseFragment;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApi;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApiResult;

import java.util.ArrayList;

public class WenWenApplictaion extends Application{
	
	private User user;
	private Geo geo;
	/**
	 * Set in onCreate; getInstance creates a separate object if it is called before then.
	 */
	private static WenWenApplictaion instance;
	/**
	 * Filled by addActivity and emptied in clearSession; exitApp, finishActivitiesExceptSettings
	 * and dispatchUICallback iterate over it.
	 */
	private ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
	public boolean isInitialized;
	
	BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);
	public boolean dialogClosed;
	
	/**
	 * The logged-in user as last loaded. (Named so because Context has a getUser() of its own.)
	 */
	public User getCurrentUser() {
		return user;
	}


	public void setUser(User user ) {
		if (user != null) {
			// Profile fields go to preferences only for a logged-in session of login type 2, and
			// the stored username is the token's w_uid. Passing null skips these writes and just
			// clears the field.
			if (AccessToken.isLogin(this) && AccessToken.getLoginType(this) == 2) {
				PrefsHelper.putString2("username", AccessToken.getAccessToken(this).w_uid);
				if (user.getPhoto() != null) {
					PrefsHelper.putString2("PHOTO_OF_MINE", user.getPhoto());
				}
				if (user.getName() != null) {
					PrefsHelper.putString2("NAME_OF_MINE", user.getName());
				}
			}
		}
		this.user = user;
	}

	@Override
	public void onCreate() {
		LogUtils.debug("WenWenApplictaion", "application oncreate...");
		super.onCreate();
		PrefsHelper.init(getApplicationContext());
		boolean pc = PrefsHelper.getBoolean("pushlock", true);
		if (pc) {
			PushManager.initialize(getApplicationContext());
		}
		// First run only: picks server 1 and records that the choice was made, so a value changed
		// later is kept.
		if (PrefsHelper.getBooleanOrFalse("setserver")==false) {
			PrefsHelper.putInt2("server",1);
			PrefsHelper.putBoolean2("setserver", true);
		}
		
		// Stays registered for the life of the process; each matching broadcast sets dialogClosed.
		registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		isInitialized = true;
		instance = this;
		logScreenDensity();
	}

	public void logScreenDensity(){

	    float density = getResources().getDisplayMetrics().density;
	    LogUtils.debug("Test", "device scale-->" + density);
	}
	public void addActivity(BaseActivity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void exitApp() {
		// Finishes every tracked activity before clearing the session and the stored image-ask
		// URL.
		for (Activity activity : activities) {
			activity.finish();
		}

		clearSession();
		
		PrefsHelper.clearImageAskUrl();

	}

	public void finishActivitiesExceptSettings() {
		ArrayList<BaseActivity> settingActivityList = new ArrayList<BaseActivity>();
		// Only activities whose class simple name is exactly SettingActivity are kept. Because
		// clearSession empties the list, the kept ones are added back afterwards.
		for (BaseActivity activity : activities) {
			LogUtils.error("name", activity.getClass().getSimpleName());
			if (!activity.getClass().getSimpleName().equals("SettingActivity")) {
				activity.finish();
			} else {
				settingActivityList.add(activity);
			}
		}
		clearSession();
		activities.addAll(settingActivityList);
	}

	public void clearSession() {
		ApiClient.getInstance(this).logout(this);
		ApiClient.getInstance(this).reset(this);
		WenwenDbHelper.getInstance(this).closeDatabase();

		// Passing null makes setUser skip its preference writes, so saved profile fields stay in
		// preferences.
		setUser(null);
		setGeo(null);
		fragments.clear();
		activities.clear();
		// 清除cookie信息
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}
	public ArrayList<BaseFragment> getFragments() {
		return fragments;
	}
	
	public ArrayList<BaseActivity> getActivities() {
		return activities;
	}
	
	
	public void setGeo(Geo geo) {
		this.geo = geo;
	}

	/**
	 * A fresh fix from the location SDK replaces the stored geo unless both coordinates are
	 * exactly 0, which is treated as no fix. For example, (0, 0) is ignored and (0, 116.4) is
	 * accepted. Otherwise the last stored value, possibly null, is returned, so a value from
	 * setGeo is overwritten by any later valid fix.
	 */
	public Geo getGeo() {
		TencentMapLBSApiResult mapResult = TencentMapLBSApi.getInstance()
				.getLatestLocationResult();
		if (mapResult != null) {
			if (mapResult.Latitude != 0 || mapResult.Longitude != 0) {
				geo = new Geo(mapResult.Latitude, mapResult.Longitude);
			}
		}
		return geo;
	}

	/**
	 * loadUser, addUserInfoListener and requestUser each start a fresh request; none of them keeps
	 * the listener for later loads.
	 */
	public void loadUser(UserInfoListener callback) {
		requestUser(callback);
	}

	public void addUserInfoListener(UserInfoListener callback) {
		requestUser(callback);
	}

	public Geo getLocation() {
		return getGeo();
	}

	public void requestUser(UserInfoListener callback) {
		// Without an access token no request is made; the listener gets onUserLoaded(null) but not
		// onFinish.
		if(AccessToken.getAccessToken(this)==null){
			if(callback!=null){
				callback.onUserLoaded(null);
			}
			return;
		}
		ApiClient.getInstance(this).getUser(this,
				AccessToken.getAccessToken(this).w_uid,
				new UserInfoCallback(this, this, callback));
	}

	
	/**
	 * Returns the running application once onCreate has run. Before that it builds a bare instance
	 * that has not gone through onCreate and has no base context attached.
	 */
	public static ContextWrapper getInstance(){
		if(instance==null){
			instance = new WenWenApplictaion();
		}
		return instance;
	}
	
	/**
	 * Fragments receive the event before activities, each in list order. Callbacks must not add to
	 * or remove from these lists during dispatch, or the for-each loop throws
	 * ConcurrentModificationException.
	 */
	public void dispatchUICallback(int type,Object param){
		for(BaseFragment fragment : getFragments()){
			fragment.onUICallback(type, param);
		}
		for(BaseActivity activity : getActivities()){
			activity.onUICallback(type, param);
		}
	}
}
