package com.evrovan.udp.push.exception;

import android.content.Context;

import com.evrovan.udp.push.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught-exception handler of the push process: writes the crash to the error log, then hands
 * it on to the handler that was there before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static ExceptionHandler sInstance;

	private final Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private boolean mInited = false;

	private ExceptionHandler(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ExceptionHandler getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ExceptionHandler(context);
		}
		return sInstance;
	}

	public boolean isInited() {
		return mInited;
	}

	public synchronized void init() {
		if (mInited) {
			return;
		}
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mInited = true;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter writer = new StringWriter();
			ex.printStackTrace(new PrintWriter(writer));
			LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(0, "uncaught in " + thread.getName() + "---" + writer));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
