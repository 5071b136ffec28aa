package com.evrovan.udp.push.util;

import android.content.Context;
import android.util.Log;

import com.evrovan.udp.push.common.Constants;
import com.evrovan.udp.push.common.Constants4Inner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Logs of the push client. logNative writes the communication log (file_log.txt) while its upload
 * is switched on; writeUpLoadlog writes the error log (file_upload.txt) while its upload is
 * switched on. Both files live in the files dir and are dropped when they pass MAX_FILE_SIZE.
 */
public class LogUtil {
	private static final String TAG = "push";
	private static final long MAX_FILE_SIZE = 100 * 1024;
	private static final String[] LEVELS = { "E", "I", "D" };

	/** level 0 = error, 1 = info, 2 = debug */
	public static String getLogMsg(int level, String msg) {
		String name = level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
		return TimeUtil.getTime(System.currentTimeMillis()) + " " + name + "/" + msg;
	}

	public static String getExceptionInfo(Exception e) {
		if (e == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static void logNative(Context context, String msg) {
		if (Constants.DEBUG) {
			Log.d(TAG, msg);
		}
		if (context != null && PreferencesUtil.getCommLogUploadEnable(context)) {
			append(new File(context.getFilesDir(), Constants4Inner.FILE_LOG), msg);
		}
	}

	public static void writeUpLoadlog(Context context, String msg) {
		if (context != null && PreferencesUtil.getErroLogUploadEnable(context)) {
			append(new File(context.getFilesDir(), Constants4Inner.FILE_UPLOAD), msg);
		}
	}

	public static void log4Console(String msg) {
		Log.i(TAG, msg == null ? "" : msg);
	}

	/** The whole communication log, "" when there is none. */
	public static synchronized String readFileLog(Context context) {
		StringBuilder builder = new StringBuilder();
		for (String line : readLines(new File(context.getFilesDir(), Constants4Inner.FILE_LOG))) {
			builder.append(line).append("\n");
		}
		return builder.toString();
	}

	/**
	 * The lines of the error log, which is then emptied: each line is uploaded once.
	 */
	public static synchronized List<String> readUploadLog(Context context) {
		File file = new File(context.getFilesDir(), Constants4Inner.FILE_UPLOAD);
		List<String> lines = readLines(file);
		file.delete();
		return lines;
	}

	private static synchronized void append(File file, String msg) {
		FileOutputStream out = null;
		try {
			if (file.exists() && file.length() > MAX_FILE_SIZE) {
				file.delete();
			}
			out = new FileOutputStream(file, true);
			out.write((msg.replace('\n', ' ') + "\n").getBytes(Constants4Inner.ENCODING));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static List<String> readLines(File file) {
		List<String> lines = new ArrayList<String>();
		if (!file.exists()) {
			return lines;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Constants4Inner.ENCODING));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return lines;
	}
}
