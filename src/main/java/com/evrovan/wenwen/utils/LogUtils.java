/*
 * Static logging helpers that write to logcat only when the global level passes each method's
 * threshold. debug needs a level above 4, info above 3, and error above 1. The default level of 6
 * enables all of them. Each method returns Log's result, or 0 when the message is suppressed.
 */
package com.evrovan.wenwen.utils;

import android.os.Environment;

public class LogUtils {

	// 日志级别，数值越大输出的日志越多
	public static int level = 6;
	/**
	 * Fixed once at class load from the external storage root.
	 */
	public static String logDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/" + "wenwen";

	/**
	 * 打印log
	 */
	public static int debug(String tag, String s) {
		int n = 0;
		if (level > 4) {
			n = android.util.Log.d(tag, s);
		}
		return n;
	}

	public static int debug(String tag, String s, Throwable e) {
		int n = 0;
		if (level > 4) {
			n = android.util.Log.d(tag, s, e);
		}
		return n;
	}

	/**
	 * 打印info log
	 */
	public static int info(String tag, String info) {
		int n = 0;
		if (level > 3) {
			n = android.util.Log.i(tag, info);
		}
		return n;
	}

	/**
	 * 打印error
	 */
	public static int error(String tag, String e) {
		int n = 0;
		if (level > 1) {
			n = android.util.Log.e(tag, e);
		}
		return n;
	}
}
