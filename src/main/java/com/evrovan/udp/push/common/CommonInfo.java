/*
 * Keeps a single shared record of who the host app is: its package name, the package of the
 * default home-screen app, and the appid, SDK version, app key and channel read from the manifest
 * meta-data. getInstance lazily creates that one object under the class lock. init must run with a
 * Context before the getters return real values; until then they return the field defaults ("" or
 * -1). init itself is not synchronized and can be called again, which overwrites the fields.
 */
package com.evrovan.udp.push.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class CommonInfo {
	private String					mLauncherPackageName	= "";
	private String					mAppPackageName			= "";
	/**
	 * -1 means init has not read a value; when meta-data exists but has no appid entry, init
	 * stores 0 instead.
	 */
	private int						mAppId					= -1;
	private float					mPushSDKVersion			= -1;
	private String					mAppKey					= "";
	private String					mChannel				= "";
	private static CommonInfo	sAppInfo				= null;

	private Context					mContext;

	private CommonInfo() {
	}

	public String getLauncherPackageName() {
		return mLauncherPackageName;
	}

	public int getAppId() {
		return mAppId;
	}

	public float getPushSDKVersion() {
		return mPushSDKVersion;
	}

	public String getAppPackageName() {
		return mAppPackageName;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public String getChannel() {
		return mChannel;
	}

	public static synchronized CommonInfo getInstance() {
		if (sAppInfo == null) {
			sAppInfo = new CommonInfo();
		}
		return sAppInfo;
	}

	public void init(Context context) {
		if (context != null) {
			mContext = context;
			try {
				// The package name comes from the application context, so any Context of the app
				// gives the same result.
				mAppPackageName = mContext.getApplicationContext().getPackageName();
				mLauncherPackageName = getLauncherPackageName(mContext);

				// GET_META_DATA is required for info.metaData to be filled; a lookup failure jumps
				// to the catch, and the two package names set above keep their new values.
				ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mAppPackageName,
						PackageManager.GET_META_DATA);
				if (info != null && info.metaData != null) {
					mAppId = info.metaData.getInt(Constants4Inner.META_APP_ID, 0); // 默认appid为0
					// Bundle.getFloat without a default yields 0.0f when the key is missing or
					// holds another type, and getString below yields null, so these fields can
					// become 0 or null after init.
					mPushSDKVersion = info.metaData.getFloat(Constants4Inner.META_SDK_VERSION);
					mAppKey = info.metaData.getString(Constants.EXTRA_APP_KEY);
					mChannel = info.metaData.getString(Constants.EXTRA_CHANNEL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns "" when no home activity resolves, or when it resolves to the "android" package,
	 * which is what the system returns when the user has not chosen a default launcher.
	 */
	private String getLauncherPackageName(Context context) {
		String result = "";
		if (context != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);

			ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
			if (info != null) {
				if (info.activityInfo != null) {
					if ("android".equals(info.activityInfo.packageName)) {
						result = "";
					} else {
						result = info.activityInfo.packageName;
					}
				}
			}
		}
		return result;
	}
}
