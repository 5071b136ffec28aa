/*
 * Finds and inspects push services hosted by other installed apps by reading each app's
 * "push_service_setting" preferences through a package context. getServiceInfo lists running
 * processes whose name contains "push_service" and whose app metadata has appid, appkey and
 * SdkVersion. getPushServicePackage and isPushConnected then scan those packages for the
 * "is_connected" flag. getHighestServiceInfo instead walks every receiver of the METHOD action,
 * skips disabled services via pushIsDisable, and ranks the rest by stored priority, breaking ties
 * by hash codes. Most methods catch exceptions and return their default value.
 */
package com.evrovan.udp.push.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.udp.push.common.CommonInfo;

import java.util.ArrayList;
import java.util.List;

public class Utils {

	public static boolean isEmpty(String str){
		// Whitespace-only strings count as empty; for example "  " trims to "" and returns true.
		return str == null || str.trim().equals("");
	}
	
	public static boolean checkSdkVersionFormat(String sdkversion){
		// Only the exact string "3.6" passes, so the two-part split test never changes the result;
		// "3.6.1" and "36" both give false.
		if(sdkversion != null && sdkversion.split("\\.").length == 2 && "3.6".equals(sdkversion)){
			return true;
		}
		return false;
	}

	/**
	 * 获取已连接上SogouPush前提下，运行的那个应用的包名
	 */
	public static String getPushServicePackage(Context context) {
		// The empty string is the "none found" result, returned for a null context, when no
		// running push package is found, or after any exception.
		String pushServiceName = "";
		try {
			if (context == null) {
				return pushServiceName;
			}
			// Candidates come only from running services that getServiceInfo accepted, in the
			// order ActivityManager reported them.
			List<String> runningPushApp = getServiceInfo(context);
			if (runningPushApp == null || runningPushApp.size() == 0) {
				return pushServiceName;
			}
			for (int i = 0; i < runningPushApp.size(); i++) {
				// CONTEXT_IGNORE_SECURITY lets a context for the other package be created so that
				// PreferencesUtil can read that package's settings.
				Context createPackageContext = context.createPackageContext(
						runningPushApp.get(i), Context.CONTEXT_IGNORE_SECURITY);
				if (createPackageContext != null) {
					SharedPreferences spf = PreferencesUtil.getPreferences(
							createPackageContext, runningPushApp.get(i),
							"push_service_setting");
					boolean isCon = spf.getBoolean("is_connected", false);
					// The first package reporting is_connected=true wins, and later packages are
					// not checked.
					if (isCon) {
						pushServiceName = runningPushApp.get(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pushServiceName;
	}

	/**
	 * 判断是否连接
	 */
	public static boolean isPushConnected(Context context) {
		// isCon ends up holding the flag of the last package inspected, so it is true only when
		// the loop stopped on a connected package.
		boolean isCon = false;
		try {
			if (context == null) {
				return isCon;
			}
			List<String> runningPushApp = getServiceInfo(context);
			if (runningPushApp == null || runningPushApp.size() == 0) {
				return isCon;
			}
			for (int i = 0; i < runningPushApp.size(); i++) {
				Context createPackageContext = context.createPackageContext(
						runningPushApp.get(i), Context.CONTEXT_IGNORE_SECURITY);
				if (createPackageContext != null) {
					SharedPreferences spf = PreferencesUtil.getPreferences(
							createPackageContext, runningPushApp.get(i),
							"push_service_setting");
					isCon = spf.getBoolean("is_connected", false);
					LogUtil.logNative(context,
							LogUtil.getLogMsg(2,
									"isPushConnected()---exist---"
											+ runningPushApp.get(i)
											+ "--isCon--" + isCon));
					if (isCon) {
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isCon;
	}

	/**
	 * 返回优先级最高的pushServiceName
	 */
	public static ArrayList<String>  getHighestServiceInfo(Context context) {
		// The name starts empty and priority starts at -2, so the first enabled package whose
		// stored priority is above -2 becomes the leader.
		String pushServiceName = "";
		long priority = -2;
		// res collects every package whose stored priority is 0, and the final winner is appended
		// after the loop.
		ArrayList<String> res  = new  ArrayList<String>();
		if (context == null) {
			return res;
		}
		Intent intent = new Intent("com.evrovan.pushservice.action.METHOD");
		List<ResolveInfo> broadcastReceivers = context.getPackageManager()
				.queryBroadcastReceivers(intent, 0);
		if (broadcastReceivers == null) {
			return res;
		}
		try {
			for (int i = 0; i < broadcastReceivers.size(); i++) {
				String broadName = broadcastReceivers.get(i).activityInfo.packageName;
				Context createPackageContext = context.createPackageContext(
						broadName, Context.CONTEXT_IGNORE_SECURITY);
				if (createPackageContext == null) {
					continue;
				}
				SharedPreferences spf = PreferencesUtil.getPreferences(
						createPackageContext, broadName, "push_service_setting");
				long current_priority = spf.getLong("priority", 0);
				// A priority of 0, which is also the default when the key is absent, adds the
				// package directly, without the enabled check or any ranking.
				if (current_priority == 0) {
					res.add(broadName);
					continue;// 异常处理
				} else {
					// 如果push服务被关闭，则continue
					if (pushIsDisable(createPackageContext, spf)) {
						continue;
					}
					// A higher priority replaces the leader; for example, priorities 3 and then 5
					// leave the package with 5.
					if (current_priority > priority) {
						priority = current_priority;
						pushServiceName = broadName;
					} else if (current_priority == priority) {
						// On equal priority, the name with the larger String.hashCode becomes the
						// leader.
						int hashCode = broadName.hashCode();
						if (hashCode > pushServiceName.hashCode()) {
							priority = current_priority;
							pushServiceName = broadName;
						} else if (hashCode < pushServiceName.hashCode()) {
							continue;
						}
						// 容错机制，hash值竟然会相同.....
						else if (hashCode == pushServiceName.hashCode()) {
							// When the hashes are equal, the dot-separated segments are compared
							// from the last one backwards using compareHashCode.
							String[] split = broadName.split("\\.");
							String[] split2 = pushServiceName.split("\\.");
							int splitLength = 0;
							int split2Length = 0;
							int len = 0;
							splitLength = split.length;
							split2Length = split2.length;
							len = splitLength >= split2Length ? splitLength
									: split2Length;
							// pushServiceName changes inside the loop, but split2 still holds the
							// old leader's segments, so the first segment pair with different
							// hashes decides: 1 picks broadName and -1 keeps the leader.
							for (int j = 0; j < len; j++) {
								int compareRet = compareHashCode(split[splitLength - j - 1],
										split2[split2Length - j - 1]);
								if (compareRet == 1) {
									priority = current_priority;
									pushServiceName = broadName;
								} else if (compareRet == -1) {
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The winner is appended unless it is already listed; if no enabled package had a non-zero
		// priority, the empty string itself is appended.
		boolean isNew = true;
		for (int i = 0; i < res.size(); i++) {
			if(pushServiceName.equals(res.get(i))){
				isNew = false;
				break;
			}
		}
		if(isNew){
			res.add(pushServiceName);
		}
		return res;
	}

	/**
	 * 判断push服务是否被关闭，出错时返回false
	 */
	public static boolean pushIsDisable(Context context, SharedPreferences prefernces) {
		// The value starts as true, so a null argument, a missing ApplicationInfo or missing
		// metadata all report the service as disabled; only an exception gives false.
		boolean pushIsDisable = true;
		if (context == null || prefernces == null) {
			return pushIsDisable;
		}
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo == null) {
				return pushIsDisable;
			}
			Bundle meta = applicationInfo.metaData;
			if (meta == null) {
				return pushIsDisable;
			}
			// The package's own manifest flag sets the default for push_service_enabled, so a
			// missing preference means enabled when the flag is true or absent, and disabled when
			// it is false.
			boolean enabledDefault = meta.getBoolean(
					"PushServiceEnabledDefault", true);
			if (enabledDefault) {
				pushIsDisable = !prefernces.getBoolean(
						"push_service_enabled", true);
			} else {
				pushIsDisable = !prefernces.getBoolean(
						"push_service_enabled", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			pushIsDisable = false;
		}
		return pushIsDisable;
	}

	/** 用来比较两个string的hashcode */
	private static int compareHashCode(String s1hashCode, String s2hashCode) {
		if (s1hashCode == null) {
			return -1;
		}
		if (s2hashCode == null) {
			return 1;
		}
		int s1Hash = s1hashCode.hashCode();
		int s2hash = s2hashCode.hashCode();
		if (s1Hash > s2hash) {
			return 1;
		}
		else if (s1Hash == s2hash) {
			return 0;
		}
		return -1;
	}

	/**
	 * For each running service whose process name contains "push_service", the package name is
	 * kept if its metadata holds all three keys; a package with several matching services is
	 * listed more than once.
	 */
	private static List<String> getServiceInfo(Context context) {
		List<String> runningPushApp = new ArrayList<String>();
		try {
			if (context == null) {
				return runningPushApp;
			}
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> runningServices = activityManager
					.getRunningServices(100);
			if (runningServices == null) {
				return runningPushApp;
			}
			for (int i = 0; i < runningServices.size(); i++) {
				if (runningServices.get(i).process.contains("push_service")) {
					// The package name is the part of the process name before ":"; for example
					// "a.b:push_service" gives "a.b".
					String currentPushServiceName = runningServices.get(i).process
							.split(":")[0];
					try {
						ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
								currentPushServiceName, PackageManager.GET_META_DATA);
						if (ai.metaData != null) {
							// metaData中必须同时包含appid、appkey和SdkVersion
							if (ai.metaData.containsKey("appid")
									&& ai.metaData.containsKey("appkey")
									&& ai.metaData.containsKey("SdkVersion")) {
								LogUtil.logNative(context,
										LogUtil.getLogMsg(2,
												"Utils.getServiceInfo()_sogouApp_has_push!"
														+ currentPushServiceName));
								runningPushApp.add(currentPushServiceName);
							} else {
								LogUtil.logNative(context,
										LogUtil.getLogMsg(2,
												"Utils.getServiceInfo()_thirdApp_has_push!"));
							}
						}
					} catch (Exception e) {
						// A failure on one package is logged and skipped, so the scan continues
						// with the next service.
						LogUtil.logNative(context, LogUtil.getLogMsg(
								0, "Utils.getServiceInfo()_is_error!!!"));
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return runningPushApp;
	}

	/**
	 * 推送包名检测是否为 "手机桌面程序"，参数无效时返回true
	 * 
	 * @param checkPackageName
	 **/
	public static boolean isLauncherApp(Context mContext, String checkPackageName) {
		// Invalid arguments return true: a null context, an empty name, or a name with fewer than
		// two dot-separated parts.
		boolean isLauncherApp = true;
		// 检查包名
		if (mContext == null || TextUtils.isEmpty(checkPackageName)
				|| checkPackageName.split("\\.").length < 2) {
			return isLauncherApp;
		}
		String launcherName = CommonInfo.getInstance().getLauncherPackageName();
		// Otherwise the result is true only when the name exactly equals the launcher package
		// stored in CommonInfo; an empty stored name gives false.
		if (TextUtils.isEmpty(launcherName) || !launcherName.equals(checkPackageName)) {// 通过launcherName比较是否相等
			isLauncherApp = false;
		}
		return isLauncherApp;
	}

	/**
	 * 检测该应用是否安装了Push
	 */
	public static boolean isInstallPush(Context context, String pkg) {
		boolean isInstallPush = false;
		if (context == null || TextUtils.isEmpty(pkg)) {
			return isInstallPush;
		}
		// Membership is decided by exact package name among the ResolveInfo entries returned by
		// PushSDKUtil.getAllPushApps.
		List<ResolveInfo> res = PushSDKUtil.getAllPushApps(context);
		if (res == null) {
			return isInstallPush;
		}
		for (ResolveInfo r : res) {
			if (pkg.equals(r.activityInfo.packageName)) {
				isInstallPush = true;
				break;
			}
		}
		return isInstallPush;
	}

	/**
	 * 获取当前界面顶层Activity包名
	 */
	public static String getRunningAppPackage(Context mContext) {
		// Null is returned for a null context, a null task list or top activity, or any exception,
		// such as an empty task list.
		String packageName = null;
		if (mContext == null) {
			return packageName;
		}
		try {
			ActivityManager activityManager = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the single most recent task is requested, so its top activity stands for the
			// app in the foreground.
			List<ActivityManager.RunningTaskInfo> activityList = activityManager.getRunningTasks(1);
			if (activityList == null) {
				return packageName;
			}

			ComponentName topActivity = activityList.get(0).topActivity;
			if (topActivity == null) {
				return packageName;
			}
			packageName = topActivity.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}

	/**
	 * 获取本地配置
	 */
	public static String getConfigInfo(Context mContext) {
		String configInfo = null;
		if (mContext == null) {
			return configInfo;
		}
		try {
			List<String> config = new ArrayList<String>();
			// Uses the same receiver query as getHighestServiceInfo, but lists every receiving
			// package with no enabled or priority filter.
			Intent intent = new Intent("com.evrovan.pushservice.action.METHOD");
			List<ResolveInfo> broadcastReceivers = mContext.getPackageManager()
					.queryBroadcastReceivers(intent, 0);
			if (broadcastReceivers == null) {
				return configInfo;
			}
			for (int i = 0; i < broadcastReceivers.size(); i++) {
				String broadName = broadcastReceivers.get(i).activityInfo.packageName;
				Context createPackageContext = null;
				try {
					createPackageContext = mContext
							.createPackageContext(broadName, Context.CONTEXT_IGNORE_SECURITY);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// If createPackageContext failed, the null context is passed to PreferencesUtil
				// unchanged.
				SharedPreferences spf = PreferencesUtil.getPreferences(
						createPackageContext, broadName, "push_service_setting");
				config.add("--------" + broadName + "--------\n");
				config.add("IP = " + spf.getString("push_server_ip", "") + ":"
						+ spf.getString("push_server_port", "") + "\n");
				config.add("is_connected = " + spf.getBoolean("is_connected", false) + "\n");
				config.add("active_enable = " + spf.getBoolean("active_enable", false) + "\n");
				config.add("map_sdk_state = " + spf.getBoolean("map_sdk_state", false) + "\n");
				config.add("deviceinfo_upload_flag = "
						+ spf.getBoolean("deviceinfo_upload_flag", false) + "\n");
				config.add("commlog_upload_flag = "
						+ spf.getBoolean("commlog_upload_flag", false) + "\n");
				// A timestamp of 0 is printed as 0; any other value is formatted by
				// TimeUtil.getTime.
				long lastConntctTime = spf.getLong("last_connect_time", 0);
				config.add("last_connect_time = "
						+ (lastConntctTime == 0 ? lastConntctTime
								: TimeUtil.getTime(lastConntctTime)) + "\n");
				long nextConntctTime = spf.getLong("next_connext_time", 0);
				config.add("next_connext_time = "
						+ (nextConntctTime == 0 ? nextConntctTime
								: TimeUtil.getTime(nextConntctTime)) + "\n");
				config.add("connect_nums = " + spf.getInt("connect_nums", 0) + "\n");
				config.add("priority = " + spf.getLong("priority", 0) + "\n");
				long next_report_time = spf.getLong("next_lbs_report_time", 0);
				config.add("next_lbs_report_time = "
						+ (next_report_time == 0 ? next_report_time : TimeUtil
								.getTime(next_report_time)) + "\n");
			}
			// The result is ArrayList.toString, so the lines appear in brackets separated by ", ",
			// as in "[--------pkg--------\n, IP = host:port\n, ...]".
			return config.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return configInfo;
	}
}
