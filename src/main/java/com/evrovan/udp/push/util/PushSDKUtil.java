package com.evrovan.udp.push.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.udp.push.PushManager;
import com.evrovan.udp.push.PushService;
import com.evrovan.udp.push.PushServiceReceiver;
import com.evrovan.udp.push.common.Constants;
import com.evrovan.udp.push.common.Constants4Inner;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers about the push apps installed on the device: every app that declares the push receiver
 * for the METHOD action can run the push service; the one with the highest priority does.
 */
public class PushSDKUtil {

	/**
	 * True when this app is set up for push: its manifest has the meta-data appid and SdkVersion of
	 * this SDK, and declares PushService and PushServiceReceiver.
	 */
	public static boolean checkAppConfig(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info == null ? null : info.metaData;
			if (meta == null || !meta.containsKey(Constants4Inner.META_APP_ID)
					|| !PushManager.getPushSDKVersion().equals(
							String.valueOf(meta.getFloat(Constants4Inner.META_SDK_VERSION)))) {
				return false;
			}
			pm.getServiceInfo(new ComponentName(context, PushService.class), 0);
			pm.getReceiverInfo(new ComponentName(context, PushServiceReceiver.class), 0);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True when this app's push service should not run: push is switched off for it, or another
	 * push app with a higher priority runs the connection.
	 */
	public static boolean shouldStopSelf(Context context) {
		if (Utils.pushIsDisable(context, PreferencesUtil.getPreferences(context, Constants4Inner.PREFERENCE_PUSH_SETTING))) {
			return true;
		}
		return !Utils.getHighestServiceInfo(context).contains(context.getPackageName());
	}

	/**
	 * The package of the installed push app whose meta-data appid is appid, or null.
	 */
	public static String findPackageByAppid(String appid, Context context) {
		if (TextUtils.isEmpty(appid) || context == null) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		for (String packageName : getAllPushAppPackages(context)) {
			try {
				ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (info != null && info.metaData != null
						&& appid.equals(String.valueOf(info.metaData.getInt(Constants4Inner.META_APP_ID, 0)))) {
					return packageName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Priority of this app's push service among the push apps: a newer SDK wins (3.6 gives 36).
	 */
	public static long getPushServicePriority(Context context) {
		try {
			return Math.round(Double.parseDouble(PushManager.getPushSDKVersion()) * 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** Forgets which apps are bound, so each binds again. */
	public static void clearAllAppBindStatus(Context context) {
		PreferencesUtil.getPreferences(context, Constants4Inner.PREFERENCE_PUSH_SETTING_BIND).edit().clear().commit();
	}

	/** Package names of the installed push apps, each once. */
	public static List<String> getAllPushAppPackages(Context context) {
		List<String> packages = new ArrayList<String>();
		List<ResolveInfo> apps = getAllPushApps(context);
		if (apps != null) {
			for (ResolveInfo app : apps) {
				if (app.activityInfo != null && !packages.contains(app.activityInfo.packageName)) {
					packages.add(app.activityInfo.packageName);
				}
			}
		}
		return packages;
	}

	/** The receivers of the METHOD action, one for each installed push app. */
	public static List<ResolveInfo> getAllPushApps(Context context) {
		Intent intent = new Intent(Constants.ACTION_METHOD);
		return context.getPackageManager().queryBroadcastReceivers(intent, 0);
	}
}
