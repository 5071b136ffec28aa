package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Where an opened push notification leads (the logged-in case is in PushJobTest): logged out, to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

	@Test
	public void openedNotificationLeadsToLoginWhenLoggedOut() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.evrovan.pushservice.action.message.CLICK").setPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
