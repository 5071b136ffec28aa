/*
 * Runs the update flow from the settings screen against the test server. The check made on opening
 * shows newVersionImage, and tapping update shows a dialog with the release note. Confirming the
 * dialog downloads the package. The test then expects one notification and an install intent for
 * an APK file.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;

/** The update check from the settings, its prompt, the download with its notification and the install. */
public class UpdateTest extends ServerTestBase {

	@Test
	public void manualCheckDownloadsAndInstalls() throws Exception {
		final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// the check at opening marks the new version
		waitUntil(() -> setting.newVersionImage.getVisibility() == View.VISIBLE);

		setting.findViewById(R.id.update).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
		assertTrue(message.getText().toString().contains("搜索结果更丰富"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();

		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// peek is used so that polling does not consume the intent, which is read and checked
		// next.
		waitUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
		Intent install = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Comparing the file length with the server's Content-Length for the same package shows
		// that the whole file was written.
		long size = new URL(server.getBaseUrl() + "download/wenwen-2.apk").openConnection().getContentLengthLong();
		assertEquals(size, new File(install.getData().getPath()).length());
		assertEquals(1, shadowOf(notifications).size());
	}
}
