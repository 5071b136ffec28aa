package com.evrovan.udp.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrovan.udp.push.common.Constants;
import com.evrovan.udp.push.common.Constants4Inner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the push client. They are opened in multi-process mode, since the push service runs
 * in its own process and other push apps read them through their package context.
 */
public class PreferencesUtil {

	/** Keys (in push_service_setting) that override the HTTP bases of res/values/push.xml. */
	public static final String PARAM_CONFIG_BASE = "push_config_base";
	public static final String PARAM_REPORT_BASE = "push_report_base";

	@SuppressWarnings("deprecation")
	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * The settings of the push app packageName, read through its package context.
	 */
	@SuppressWarnings("deprecation")
	public static SharedPreferences getPreferences(Context packageContext, String packageName, String name) {
		return packageContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
	}

	private static SharedPreferences setting(Context context) {
		return getPreferences(context, Constants4Inner.PREFERENCE_PUSH_SETTING);
	}

	/** The SDK version that last bound this app, "" before the first bind. */
	public static String getSDKVersion(Context context) {
		return setting(context).getString(Constants4Inner.PARAM_SDK_VERSION, "");
	}

	public static void setSDKVersion(Context context, String version) {
		setting(context).edit().putString(Constants4Inner.PARAM_SDK_VERSION, version).commit();
	}

	public static void setPriority(Context context, long priority) {
		setting(context).edit().putLong(Constants4Inner.PARAM_PRIORITY, priority).commit();
	}

	public static boolean getLbsCollectState(Context context) {
		return setting(context).getBoolean(Constants.ICtrCommand.Lbs.SDK_STATE, false);
	}

	public static void setLbsCollectState(Context context, boolean enable) {
		setting(context).edit().putBoolean(Constants.ICtrCommand.Lbs.SDK_STATE, enable).commit();
	}

	/**
	 * The LBS counters since the last report, as JSON: collect_data_sum, collect_counter,
	 * upload_data_sum, upload_counter, upload_data_by_3g, exceed_counter.
	 */
	public static String getLbsCollectStatistics(Context context) {
		SharedPreferences sp = setting(context);
		JSONObject object = new JSONObject();
		try {
			object.put(Constants4Inner.PARAM_COLLECT_DATA_SUM, sp.getInt(Constants4Inner.PARAM_COLLECT_DATA_SUM, 0));
			object.put(Constants4Inner.PARAM_COLLECT_COUNTER, sp.getInt(Constants4Inner.PARAM_COLLECT_COUNTER, 0));
			object.put(Constants4Inner.PARAM_UPLOAD_DATA_SUM, sp.getInt(Constants4Inner.PARAM_UPLOAD_DATA_SUM, 0));
			object.put(Constants4Inner.PARAM_UPLOAD_COUNTER, sp.getInt(Constants4Inner.PARAM_UPLOAD_COUNTER, 0));
			object.put(Constants4Inner.PARAM_UPLOAD_DATA_BY_3G, sp.getInt(Constants4Inner.PARAM_UPLOAD_DATA_BY_3G, 0));
			object.put(Constants4Inner.PARAM_EXCEED_COUNTER, sp.getInt(Constants4Inner.PARAM_EXCEED_COUNTER, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public static boolean getCommLogUploadEnable(Context context) {
		return setting(context).getBoolean(Constants4Inner.PARAM_COMMLOG_UPLOAD_ENABLE, false);
	}

	public static void setCommLogUploadEnable(Context context, boolean enable) {
		setting(context).edit().putBoolean(Constants4Inner.PARAM_COMMLOG_UPLOAD_ENABLE, enable).commit();
	}

	public static long getCommLogUploadTime(Context context) {
		return setting(context).getLong(Constants4Inner.PARAM_COMMLOG_UPLOAD_NEXT_TIME, 0l);
	}

	public static boolean getErroLogUploadEnable(Context context) {
		return setting(context).getBoolean(Constants4Inner.PARAM_ERROLOG_UPLOAD_ENABLE, false);
	}

	public static void setErroLogUploadEnable(Context context, boolean enable) {
		setting(context).edit().putBoolean(Constants4Inner.PARAM_ERROLOG_UPLOAD_ENABLE, enable).commit();
	}

	public static boolean getDeviceUploadEnable(Context context) {
		return setting(context).getBoolean(Constants4Inner.PARAM_DEVICE_UPLOAD_ENABLE, false);
	}

	public static void setDeviceUploadEnable(Context context, boolean enable) {
		setting(context).edit().putBoolean(Constants4Inner.PARAM_DEVICE_UPLOAD_ENABLE, enable).commit();
	}

	public static boolean getActiveEnable(Context context) {
		return setting(context).getBoolean(Constants4Inner.PARAM_ACTIVE_ENABLE, false);
	}

	public static void setActiveEnable(Context context, boolean enable) {
		setting(context).edit().putBoolean(Constants4Inner.PARAM_ACTIVE_ENABLE, enable).commit();
	}

	/**
	 * Base URL of the config server (ends with "/"): the setting push_config_base, else the
	 * resource push_config_base of the app (res/values/push.xml).
	 */
	public static String getConfigBase(Context context) {
		return getBase(context, PARAM_CONFIG_BASE);
	}

	/** Base URL of the report server, likewise from push_report_base. */
	public static String getReportBase(Context context) {
		return getBase(context, PARAM_REPORT_BASE);
	}

	private static String getBase(Context context, String name) {
		String base = setting(context).getString(name, null);
		if (TextUtils.isEmpty(base)) {
			int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
			base = id == 0 ? "" : context.getString(id);
		}
		return base;
	}
}
