/*
 * Process-wide handler for uncaught exceptions. init saves the previous default handler and
 * installs this singleton, so it must run before any crash can be caught. On a crash it shows a
 * toast from a helper thread and gathers package and Build fields plus device, channel and network
 * details into one shared Properties object. It writes these with the stack trace to a private
 * .log file, then kills the process. A later sendPendingReports call, made on Wi-Fi, uploads up to
 * five of those files and deletes the rest; a successful upload callback copies its file to
 * external storage and removes it.
 */
package com.evrovan.wenwen.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final String updateUrl = "updateurl";
	private static CrashHandler instance;
	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Key/value pairs for a report; entries persist between calls, and a later put of the same key
	 * replaces the earlier value.
	 */
	private Properties reportInfo = new Properties();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context applicationContext) {
		this.context = applicationContext;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的异常处理器
		Thread.setDefaultUncaughtExceptionHandler(this); // 设置该CrashHandler为程序的默认处理器
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户不处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
			Log.e("CrashHandler", "Error : ", ex);
		} else {
			// Handled path: prints the trace and waits five seconds, giving the toast thread
			// started in handleException time to show. It then kills its own process; System.exit
			// with status 10 runs only if that kill has not already ended execution.
			ex.printStackTrace();
			try {
				Thread.sleep(5000); // 等待5秒再退出
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "Error : ", e);
			}
			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}
	private boolean handleException(Throwable ex) {
		// A null throwable is treated as handled, with no toast and no report.
		if (ex == null) {
			return true;
		}
		ex.printStackTrace();
		// The toast thread starts first; device info and the report file are then written on the
		// crashing thread itself.
		String msg = ex.getLocalizedMessage();
		// 使用Toast提示出错
		new CrashToastThread(this, msg).start();
		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存错误报告文件
		saveCrashReport(ex);
		return true;
	}

	/**
	 * 收集设备参数信息
	 */
	public void collectDeviceInfo(Context ctx) {
		// A failed package lookup is only logged and does not stop the Build field scan below.
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "not set"
						: pi.versionName;
				String versionCode = Integer.toString(pi.versionCode);
				reportInfo.put("versionName", versionName);
				reportInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "Error while collect package info", e);
		}
		// Reads each field declared on Build with get(null) and stores it under the field's name.
		// A field that throws, for example one holding null when toString is called, is only
		// logged, so just that entry is skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				reportInfo.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "Error while collect crash info", e);
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 *
	 * @return 返回文件名称, 写入失败时为null
	 */
	private String saveCrashReport(Throwable ex) {
		String fileName = null;
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		// Walks the cause chain, appending each cause's trace after the outer one until getCause
		// returns null.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		final String result = info.toString();
		printWriter.close();
		reportInfo.put("STACK_TRACE", result);
		reportInfo.put("time", (new Date()).toLocaleString());
		reportInfo.put("imei", WenwenUtils.getDeviceId2(context));
		reportInfo.put("version", WenwenUtils.getVersionCode(context) + "");
		reportInfo.put("model", getDeviceModel());
		reportInfo.put("eid", WenwenUtils.getChannelCode(context));
		reportInfo.put("network", NetworkUtils.getNetworkName(context));
		try {
			long timestamp = System.currentTimeMillis();
			// The millisecond timestamp gives each crash its own name, android_crash_<millis>.log;
			// the .log suffix is what LogFileFilter later matches.
			fileName = "android_crash_" + timestamp + ".log";
			FileOutputStream trace = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			// Properties.store writes the comment line, a date line and escaped key=value lines
			// into a file only this app can read.
			reportInfo.store(trace, "no comment");
			trace.flush();
			trace.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing report file...", e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * 把错误报告发送给服务器: 前5个上传, 其余删除
	 */
	private void sendReports(Context ctx) {
		// File.list guarantees no order, so which five files get uploaded is not fixed.
		String[] crFiles = listReportFiles(ctx);
		if (crFiles != null && crFiles.length > 0) {
			ArrayList<String> crList = new ArrayList<String>();
			crList.addAll(Arrays.asList(crFiles));
			for (int i = 0; i < crList.size(); i++) {
				String fileName = crList.get(i);
				File cr = new File(ctx.getFilesDir(), fileName);
				// Indices 0 to 4 are uploaded; with 7 files, the last 2 are deleted unsent.
				// Uploaded files are removed only by their success callback.
				if (i<5) {
					LogUtils.debug("CrashHandler", "post report..."+i);
					uploadReport(cr);
				} else {
					cr.delete();
				}
			}
		}
	}

	/**
	 * 获取错误报告文件名
	 */
	private String[] listReportFiles(Context ctx) {
		File dir = ctx.getFilesDir();
		FilenameFilter filter = new LogFileFilter(this);
		// File.list returns null if the directory cannot be read, which sendReports checks before
		// looping.
		return dir.list(filter);
	}

	private void uploadReport(File file) {
		ApiClient.getInstance(context).uploadReport(context, file,
				new ReportUploadCallback(this, context, file),"crash");
	}

	/**
	 * Copies a report in 1024-byte chunks into a crashlog folder under external storage, creating
	 * the folders and the file as needed and overwriting earlier contents. Nothing happens when no
	 * external storage path is available.
	 */
	void copyReportToSdcard(File report) {
		String sdpath = WenwenUtils.getExternalStoragePath();
		String path = sdpath + "/example/app/crashlog/";
		if (WenwenUtils.getExternalStoragePath() != null) {
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			String savePath = report.getName();
			String imgFileName = path + savePath;
			File imgFile = new File(imgFileName);
			OutputStream out = null;
			try {
				if (!imgFile.exists()) {
					imgFile.createNewFile();
				}
				out = new FileOutputStream(imgFile);
				InputStream in = null;
				in = new FileInputStream(report);
				BufferedInputStream bis = new BufferedInputStream(in);
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = bis.read(buf)) != -1) {
					out.write(buf, 0, len);
					out.flush();
				}
				bis.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void sendPendingReports() {
		// Uploads only on Wi-Fi; on other networks the report files stay until a later call.
		if (NetworkUtils.isWifi(context)) {
			sendReports(context);
		}
	}

	/**
	 * Yields MANUFACTURER_MODEL_Android RELEASE, for example acme_X1_Android 9; on any exception
	 * it returns the empty string.
	 */
	public String getDeviceModel() {
		String model = "";
		try {
			model = Build.MANUFACTURER + "_" + Build.MODEL + "_Android "
					+ Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
