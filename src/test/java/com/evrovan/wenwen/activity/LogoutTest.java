/*
 * Tests logout for user 10001, starting from the home drawer's settings entry. Before opening
 * home, the test stores a client id and a WeChat union id and binds that device on the server.
 * Confirming exit-login must clear the token and the union id, and finish home while settings
 * stays open with its button relabelled. It must also remove the device binding on the server.
 * Pressing back from settings must then start a fresh home screen.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Logout from the settings screen, opened from the home screen's drawer. */
public class LogoutTest extends ServerTestBase {

	@Test
	public void logoutClosesHomeAndBackOpensItLoggedOut() throws Exception {
		StartTest.logIn(server, app, "10001");
		// The client_id value matches the token in the bind request, so logout has a stored device
		// id that matches the server binding it must remove.
		PrefsHelper.putString("client_id", "device-1");
		PrefsHelper.putString("weixin_union_id", "wx-lin"); // as a WeChat login keeps it
		StartTest.post(server, "device", "type=android&action=bind&token=device-1", null);
		HomeTabActivity home = HomeTabTest.openHome();
		home.menuDrawer.getMenuView().findViewById(R.id.ll_setting).performClick();
		Intent toSettings = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
		Button exit = (Button) settings.findViewById(R.id.exitlogin);
		assertEquals("退出登录", exit.getText().toString());
		exit.performClick();
		// Nothing is logged out until the confirm dialog's OK button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();

		assertFalse(AccessToken.isLogin(app));
		assertNull(PrefsHelper.getStringOrDefault("weixin_union_id", null));
		// Home finishes and settings stays open, so the user can log in again from there.
		assertTrue(home.isFinishing());
		assertFalse(settings.isFinishing());
		assertEquals("登录", exit.getText().toString());
		// the device no longer gets the user's pushes
		waitUntil(() -> !StartTest.<Map<String, String>>stored(server, "devices").containsKey("device-1"));

		// The old home has finished, so back from settings starts a new home screen.
		settings.onBackPressed();
		assertEquals(HomeTabActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
