/*
 * Appends statistics records for page views, actions and clicks to one log file on external
 * storage, and uploads that file. logPage, logAction and logClick build a key-sorted map and pass
 * it to writeLog, which resolves the file through getLogFile. When the file is new, writeLog first
 * writes a header line of device, client and network fields plus a creation timestamp, then
 * appends one semicolon-separated record line. isLogExpired reads that header timestamp to judge
 * whether the file is older than a day, and uploadLogFile sends the file with an UploadCallback
 * that deletes it after a successful response, so the next write starts a fresh header.
 */
package com.evrovan.wenwen.statistics;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

public class StatLogger {
	public static void logPage(String pageName, Context ctx) {
		// TreeMap sorts keys, so fields come out in alphabetical order, e.g. isLogin before page.
		Map<String, String> mpMap = new TreeMap<String, String>();
		mpMap.put("page", pageName);
		mpMap.put("isLogin", String.valueOf(AccessToken.isLogin(ctx)));
		writeLog("page", mpMap, 1);
	}

	public static void logAction(String action, String extra, Context ctx) {
		Map<String, String> mpMap = new TreeMap<String, String>();
		mpMap.put("action", action);
		mpMap.put("isLogin", String.valueOf(AccessToken.isLogin(ctx)));
		if (extra != null)
			mpMap.put("extra", extra);
		writeLog("action", mpMap, 1);
	}

	public static void logClick(String button, String fromActivity, String toActivity, String extra, Context ctx) {
		Map<String, String> mpMap = new TreeMap<String, String>();
		mpMap.put("fromA", fromActivity);
		mpMap.put("clickButton", button);
		// toA and extra are added only when non-null; fromA and clickButton are put as given.
		if (toActivity != null)
			mpMap.put("toA", toActivity);
		mpMap.put("isLogin", String.valueOf(AccessToken.isLogin(ctx)));
		if (extra != null)
			mpMap.put("extra", extra);
		writeLog("click", mpMap, 1);
	}

	/**
	 * A click with no destination page, so its record carries no toA field.
	 */
	public static void logClickWithoutTarget(String button, String page, String extra, Context ctx) {
		logClick(button, page, null, extra, ctx);
	}

	public static void onEvent(String button, String page, String extra, Context ctx) {
		logClickWithoutTarget(button, page, extra, ctx);
	}

	public static void onPageView(String pageName, Context ctx) {
		logPage(pageName, ctx);
	}

	/**
	 * Writes one record line "actionName;key:value;...;" ending in CRLF, e.g. a logged-out view of
	 * page "Home" gives "page;isLogin:false;page:Home;". Nothing is written when getLogFile
	 * returns null.
	 */
	public static void writeLog(String actionName, Map<String, String> mpMap, int priority) {
		Context ctx = WenWenApplictaion.getInstance().getApplicationContext();
		
		OutputStream os = null;
		File logFile = getLogFile();
		if (logFile == null) {
			return;
		}
		// Read before the branch because the header written for a new file includes it.
		String networkType = NetworkUtils.getNetworkName(ctx);

		// A missing file means a new log, so the header goes first and isLogExpired can find the
		// timestamp on line one.
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
				// The file was just created empty, so opening without append loses nothing.
				os = new FileOutputStream(logFile);
				// brand, model, device, product, sdkversion
				os.write("logstart;".getBytes());

				String brand = Build.BRAND;
				os.write("brand:".getBytes());
				os.write(brand.getBytes());
				os.write(";".getBytes());

				String model = Build.MODEL;
				os.write("model:".getBytes());
				os.write(model.getBytes());
				os.write(";".getBytes());

				String device = Build.DEVICE;
				os.write("device:".getBytes());
				os.write(device.getBytes());
				os.write(";".getBytes());

				String product = Build.PRODUCT;
				os.write("product:".getBytes());
				os.write(product.getBytes());
				os.write(";".getBytes());

				String sdkVersion = Build.VERSION.SDK;
				os.write("sdkversion:".getBytes());
				os.write(sdkVersion.getBytes());
				os.write(";".getBytes());

				// networktype, client version info, uuid, file name, timestamp
				os.write("networktype:".getBytes());
				os.write(networkType.getBytes());
				os.write(";".getBytes());

				String clientversion = WenwenUtils.getVersionCode(ctx) + "";
				os.write("clientversion:".getBytes());
				os.write(clientversion.getBytes());
				os.write(";".getBytes());

				clientversion = WenwenUtils.getVersionName(ctx);
				os.write("clientversionname:".getBytes());
				os.write(clientversion.getBytes());
				os.write(";".getBytes());

				clientversion = WenwenUtils.getChannelCode(ctx);
				os.write("eid:".getBytes());
				os.write(clientversion.getBytes());
				os.write(";".getBytes());

				String uuid = WenwenUtils.getDeviceId2(ctx);
				os.write("uuid:".getBytes());
				os.write(uuid.getBytes());
				os.write(";".getBytes());

				String filename = getLogName();
				os.write("filename:".getBytes());
				os.write(filename.getBytes());
				os.write(";".getBytes());

				// Creation time in epoch milliseconds, later compared with the current time by
				// isLogExpired.
				filename = "" + System.currentTimeMillis();
				os.write("timestamp:".getBytes());
				os.write(filename.getBytes());
				os.write(";".getBytes());

				// The uin field appears only when an access token is stored.
				if (AccessToken.getAccessToken(ctx) != null) {
					os.write("uin:".getBytes());
					os.write(AccessToken.getAccessToken(ctx).w_uid.getBytes());
					os.write(";".getBytes());
				}

				os.write("RemoteNotificationEnable:".getBytes());
				// The pushlock preference counts as true when it is unset.
				os.write(String.valueOf(PrefsHelper.getBoolean("pushlock", true)).getBytes());
				os.write(";".getBytes());

				// The header line ends here; the record line follows through the same stream.
				os.write("\r\n".getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Append mode keeps the header and earlier records.
				os = new FileOutputStream(logFile, true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				os = null;
			} catch (Exception e) {
				e.printStackTrace();
				os = null;
			}
		}

		try {
			try {
				os.write(actionName.getBytes());
				os.write(";".getBytes());

				// Iteration follows the TreeMap's sorted keys, giving records a stable field
				// order.
				for (String key : mpMap.keySet()) {
					os.write(key.getBytes());
					os.write(":".getBytes());
					os.write(mpMap.get(key).getBytes());
					os.write(";".getBytes());
				}
				os.write("\r\n".getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// Closed in finally so the stream is released whether or not the writes succeeded.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when external storage is not mounted or its root path is null; otherwise the
	 * fixed path root + "/sogou/wenwen/log/android_statistics.log", creating the directory but not
	 * the file.
	 */
	public static File getLogFile() {
		File result = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String root = WenwenUtils.getExternalStoragePath();
			if (root != null) {
				String dir = root + "/sogou/wenwen/log/";
				File logDirFile = new File(dir);
				if (!logDirFile.exists()) {
					logDirFile.mkdirs();
				}

				String filename = StatLogger.getLogName();
				String fullPathName = dir + filename + ".log";
				result = new File(fullPathName);
			}
		}
		return result;
	}

	/**
	 * Synchronized on StatLogger.class, so concurrent callers enter one at a time. The file is
	 * removed only by UploadCallback after a status-0 response.
	 */
	public synchronized static void uploadLogFile(File logFile, Context ctx) {
		try {
			if (logFile != null && logFile.exists()) {
				int datalen = 0;
				try {
					// The length is used only in the debug message below.
					datalen = (int) logFile.length();
				} catch (Exception e) {
					datalen = 0;
				}

				LogUtils.debug("DataUpload", "filename:" + logFile.getName() + "; datalen : " + datalen);
				ApiClient.getInstance(ctx).uploadReport(ctx, logFile, new UploadCallback(ctx, logFile), "userlog_offline");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getLogName() {
		return "android_statistics";
	}

	/**
	 * True only when the first line holds a timestamp older than 24 hours (86,400,000 ms).
	 * Example: timestamp 1,000,000 and current time 87,400,001 differ by 86,400,001, so the result
	 * is true. A missing file, a read error or a non-numeric timestamp leaves false.
	 */
	public static boolean isLogExpired() {
		boolean result = false;
		File f = getLogFile();
		if (f != null && f.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
				String line = "";
				// only the header line carries the creation timestamp
				while ((line = reader.readLine()) != null) {
					String[] pairs = line.split(";");
					for (int i = 0; i < pairs.length; i++) {
						if (pairs[i].startsWith("timestamp:")) {
							long timestamp = Long.parseLong(pairs[i].substring("timestamp:".length()));
							long curtime = System.currentTimeMillis();
							LogUtils.debug("DataUpload", "log time: " + timestamp + "; current time:" + curtime);
							// Strictly greater, so a log exactly 24 hours old is not yet expired.
							if ((curtime - timestamp) > 1000 * 60 * 60 * 24) {
								result = true;
								break;
							}
						}
					}
					// Leaves the loop after the first line whether or not a timestamp was found
					// there.
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return result;
	}
}
