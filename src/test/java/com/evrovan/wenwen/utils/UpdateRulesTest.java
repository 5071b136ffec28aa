package com.evrovan.wenwen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.activity.HomeTabActivity;
import com.evrovan.wenwen.activity.StartTest;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import standin.Store;

/** The update rules: the prompt at most once a day, the silent download on Wi-Fi, the Content-Length check. */
public class UpdateRulesTest extends ServerTestBase {

	@Before
	public void wallClock() {
		// android.text.format.Time (the check's "today") reads the host's clock, which starts in 1970
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	/**
	 * Opens the home screen, whose automatic update check runs at its start, and waits for the check's answer to have
	 * been handled: its last part (the server's live event) is announced by a broadcast.
	 */
	private Activity openHome() throws Exception {
		final int announced = eventAnnouncements();
		Intent intent = new Intent().putExtra("from_splash", true);
		Activity home = Robolectric.buildActivity(HomeTabActivity.class, intent).setup().get();
		waitUntil(() -> eventAnnouncements() > announced);
		return home;
	}

	private static int eventAnnouncements() {
		return StartTest.broadcasts("com.evrovan.wenwen.ACTION_SHOW_EVENT_ENTRANCE");
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void promptIsShownOnceADay() throws Exception {
		openHome();
		int shown = ShadowDialog.getShownDialogs().size();
		assertEquals(1, shown);
		openHome();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		// the next day it is offered again
		PrefsHelper.putInt2("last_show_update_date", 20000101);
		openHome();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void forcedReleaseIsDownloadedSilentlyOnWifiOnly() throws Exception {
		StartTest.<Store.ReleaseRec>stored(server, "release").control = 1;
		// on the mobile network nothing happens
		Activity home = openHome();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		assertNull(shadowOf(home).getNextStartedActivity());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final Activity wifiHome = openHome();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// the download starts from the check's answer; the installer opens once it has come
		waitUntil(() -> shadowOf(wifiHome).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(wifiHome).getNextStartedActivity().getType());
		assertEquals(0, shadowOf(notifications()).size());
	}

	/** A download counts only when the file is as long as the answer's Content-Length said. */
	@Test
	public void downloadIsInstalledOnlyWhenItsLengthMatches() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(activity.getCacheDir(), "wenwen.apk");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[10]);
		out.close();

		FileDownloadHandler cut = new FileDownloadHandler(file, false, activity, false);
		cut.onStart();
		cut.onSuccess(200, new Header[] { new BasicHeader("Content-Length", "20") }, file);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, shadowOf(notifications()).size());

		FileDownloadHandler whole = new FileDownloadHandler(file, false, activity, false);
		whole.onStart();
		whole.onSuccess(200, new Header[] { new BasicHeader("content-length", "10") }, file);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
