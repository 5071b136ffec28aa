/*
 * Decides when to offer a newer app build and starts its download. checkAndUpdate compares the
 * remote version code with the installed one and acts at most once per calendar day through a
 * stored yyyyMMdd integer, either asking through a dialog or, for control value 1 on Wi-Fi,
 * downloading without a notification. promptUpdate asks every time. downloadApk hands the file to
 * FileDownloadHandler, which uses the three static notification fields below, and
 * installApkSilently runs pm install through a su shell.
 */
package com.evrovan.wenwen.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.widget.RemoteViews;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer.AppInfo;
import com.evrovan.wenwen.net.ApiClient;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class UpdateHelper {
    static final String TAG = UpdateHelper.class.getSimpleName();
    /**
     * Set by FileDownloadHandler.onStart and read by its later callbacks; a single set is shared
     * by whichever download started last.
     */
    static NotificationManager notificationManager;
    static Notification notification;
    static RemoteViews remoteViews;
	
	public static void checkAndUpdate(AppInfo appInfo, Context context) {
		// Returns without action unless the remote code is higher, e.g. remote 12 against
		// installed 12 does nothing.
		if (appInfo == null || context == null || appInfo.getCode() <= WenwenUtils.getVersionCode(context)) {
			return;
		}
		
		boolean shouldShow = shouldShowUpdateToday();
		if (shouldShow) {
			// Any control value other than 1 asks the user; 1 downloads with no dialog and no
			// notification, and only on Wi-Fi.
			if (appInfo.getControl() != 1) {
				DialogUtils.showDialog(
						context,
						R.string.update_button,
						appInfo.getDescription(),
						"\u7acb\u5373\u66f4\u65b0",
						"\u4e0b\u6b21\u518d\u8bf4",
						new UpdateConfirmListener(appInfo, context)
				);
				// Stored when the dialog is shown rather than when it is confirmed, so declining
				// still suppresses it until the next day.
				PrefsHelper.putInt2("last_show_update_date", getTodayDateInt());
			} else {
				if (NetworkUtils.isWifi(context)) {
					// Off Wi-Fi the date stays unchanged, so the next call on the same day checks
					// again.
					PrefsHelper.putInt2("last_show_update_date", getTodayDateInt());
					downloadApk(appInfo.getDownloadUrl(), true, false, context);
				} else {
					return;
				}
			}
		} else {
			return;
		}
	}
	
	public static void promptUpdate(AppInfo appInfo, Context context) {
		if (appInfo == null || context == null) {
			return;
		}
		// Unlike checkAndUpdate, no daily limit applies, and the user gets a toast when already up
		// to date.
		boolean hasNewVersion = appInfo.getCode() > WenwenUtils.getVersionCode(context);
		if (hasNewVersion) {
			DialogUtils.showDialog(context, R.string.update_button,
					appInfo.getDescription(), "\u7acb\u5373\u66f4\u65b0",
					"\u4e0b\u6b21\u518d\u8bf4", new ManualUpdateListener(
							appInfo, context));
		} else {
			ToastUtils.showToastRes(context, R.string.is_already_latest_version);
		}
	}
	
	private static boolean shouldShowUpdateToday() {
		// The default is lower than any value getTodayDateInt returns now, so the first check
		// shows the update.
		int lastTime = PrefsHelper.getIntOrDefault("last_show_update_date", 19700101);
		int now = getTodayDateInt();
		LogUtils.debug(TAG, "last time-->" + lastTime + "; now-->" + now);
		// Strict less-than, so a second call on the same day returns false.
		return lastTime < now;
	}
	
	// Today's date as an int in the form yyyyMMdd
	private static int getTodayDateInt() {
		Time now = new Time();
		now.setToNow();
		// Time.month is 0-based, hence the +1; packing year, month and day digits makes integer
		// order match calendar order.
		return now.year * 10000 + (now.month+1) * 100 + now.monthDay;
	}
	
	public static boolean isUpdateAvailable(AppInfo appInfo, Context context) {
		if (appInfo == null || context == null) {
			return false;
		}
		return appInfo.getCode() > WenwenUtils.getVersionCode(context);
	}
	
	public static void downloadApk(String downloadUrl, boolean isSilent, boolean needInstallAfterDownload, Context context) {
		if (TextUtils.isEmpty(downloadUrl)) {
			return;
		}
		// A package that is installed silently stays in the app's own cache, where no other app can
		// replace it before the install.
		File destFile = needInstallAfterDownload ? new File(context.getCacheDir(), "wenwen.apk")
				: StorageUtils.getCacheFile(context, "wenwen.apk");
		// isSilent becomes the handler's showNotification flag, so true hides the notification;
		// both paths reuse one file name, so a new download overwrites the old file.
		ApiClient.getInstance(context).getByUrl(context, downloadUrl, new FileDownloadHandler(destFile, isSilent, context, needInstallAfterDownload));
	}

	// Installs the APK through a root shell; returns whether the shell exited with 0
	public static boolean installApkSilently(File file) {
		boolean res = false;
		
		int ret = -1;
		try {
			// Commands go to the su process's standard input, and closing that stream ends its
			// input so the shell can run them and exit.
			Process process = Runtime.getRuntime().exec("su");
			OutputStream outStream = process.getOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(outStream);

			String command = "chmod 644 " + file.getPath() + "\n";
			dataOutputStream.writeBytes(command);
			String command2 = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r " + file.getPath();
			dataOutputStream.writeBytes(command2);
			dataOutputStream.flush();
			dataOutputStream.close();
			outStream.close();

			// Blocks the calling thread until the shell exits.
			ret = process.waitFor();

			// Only exit code 0 counts as success; 1 and every other code give false.
			if (ret == 0) {
				res = true;
			} else if (ret == 1) {
				res = false;
			} else {
				res = false;
			}
		} catch (IOException e) {
			// I/O errors, including su not being present, return false.
			e.printStackTrace();
			res = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			res = false;
		}

		return res;
	}
	
}
