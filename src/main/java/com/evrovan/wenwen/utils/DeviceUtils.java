package com.evrovan.wenwen.utils;

import android.content.Context;

/**
 * The app's version as shown to users and sent in the user agent.
 */
public class DeviceUtils {

	public static String getAppVersion(Context context) {
		return WenwenUtils.getVersionName(context);
	}

	public static String getVersionName(Context context) {
		return WenwenUtils.getVersionName(context);
	}
}
