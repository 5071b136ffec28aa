/*
 * Checks that a crash log left in the app's files directory before SplashActivity starts is
 * uploaded and deleted on Wi-Fi, and kept unsent on a mobile network. Each test sets the active
 * network first, then writes the log, then starts the activity, so start-up sees both. The upload
 * is judged by the report types the server recorded.
 */
package com.evrovan.wenwen.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.activity.SplashActivity;
import com.evrovan.wenwen.activity.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Crash reports left by an earlier run are sent at the next start, on Wi-Fi only. */
public class CrashReportTest extends ServerTestBase {

	private File pendingReport() throws Exception {
		// The log is written directly under getFilesDir(), and the Wi-Fi test waits for it to
		// disappear from there.
		File report = new File(app.getFilesDir(), "android_crash_1700000000000.log");
		FileOutputStream out = new FileOutputStream(report);
		out.write("STACK_TRACE=java.lang.IllegalStateException\n".getBytes("UTF-8"));
		out.close();
		return report;
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Subtype 0 and isAvailable true are the same in both tests; only the network type
		// differs.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void pendingReportIsSentOnWifiAndRemoved() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		final File report = pendingReport();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The file's deletion marks the upload as done, so the server's report types are read only
		// after that.
		waitUntil(() -> !report.exists());
		assertTrue(StartTest.reportTypes(server).contains("crash"));
	}

	@Test
	public void pendingReportWaitsForWifi() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		File report = pendingReport();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// One second of main-looper time and then settle() give start-up work its chance to run
		// before absence is asserted.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settle();
		assertTrue(report.exists());
		assertEquals(false, StartTest.reportTypes(server).contains("crash"));
	}
}
