package com.evrovan.udp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evrovan.udp.push.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

import standin.push.PushServerStandIn;

/**
 * J40: push from the app's start against the push-server stand-in. Until WenWenApplictaion compiles, the test runs
 * under a plain Application and starts push as its onCreate does with pushlock on (PushManager.initialize); the
 * services started are run with Robolectric's service controller, since Robolectric only records startService.
 * Switching off and on is done as SettingActivity does it; switched off, the service stops at its next alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushJobTest {
	private static final String ACTION = "com.evrovan.pushservice.action.";

	private PushServerStandIn server;
	private Application app;
	private PushTestSupport support;

	@Before
	public void setUp() throws Exception {
		server = new PushServerStandIn(0, 0);
		server.start();
		app = RuntimeEnvironment.getApplication();
		support = new PushTestSupport(app);
		PushTestSupport.pointAt(app, server);
	}

	@After
	public void tearDown() throws Exception {
		PushTestSupport.reset();
		server.stop();
	}

	@Test
	public void logsInBindsShowsAMessageOpensItAndFollowsTheSwitch() throws Exception {
		PushManager.initialize(app);
		ServiceController<PushService> push = Robolectric.buildService(PushService.class,
				support.started(PushService.class, ACTION + "METHOD", "start_push")).create().startCommand(0, 1);
		push.withIntent(support.started(PushService.class, ACTION + "METHOD", "bind_push")).startCommand(0, 2);

		JSONObject login = new JSONObject(server.awaitFrame(PushServerStandIn.TYPE_LOGIN, PushTestSupport.TIMEOUT).text());
		assertEquals(1001, login.getLong("appid"));
		JSONObject bind = new JSONObject(server.awaitFrame(PushServerStandIn.TYPE_BIND, PushTestSupport.TIMEOUT).text());
		assertEquals(app.getPackageName(), bind.getString("pack"));
		run(support.started(SGPushMessageService.class, ACTION + "bind.RECEIVE", null));
		String clientId = PreferencesUtil.getPreferences(app, "push_service_setting").getString("client_id", null);
		assertNotNull(clientId);
		assertEquals(clientId, lastBroadcast(ACTION + "bind.RECEIVE").getStringExtra("clientid"));

		String id = server.sendNotification(1001, "有新回答", "你的问题有了新回答");
		run(support.started(SGPushMessageService.class, ACTION + "notification.SHOW", null));
		assertEquals(id, new JSONObject(server.awaitFrame(PushServerStandIn.TYPE_ACK, PushTestSupport.TIMEOUT).text())
				.getString("id"));
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("有新回答", shadowOf(notification).getContentTitle().toString());

		run(shadowOf(notification.contentIntent).getSavedIntent());
		assertEquals(app.getPackageName(), lastBroadcast(ACTION + "message.CLICK").getPackage());
		assertEquals(0, notifications.size());
		push.withIntent(support.started(PushService.class, ACTION + "notification.CLICK_ACK", null)).startCommand(0, 3);
		assertEquals(id, new JSONObject(server.awaitFrame(PushServerStandIn.TYPE_CLICK, PushTestSupport.TIMEOUT).text())
				.getString("messageid"));

		PushManager.setPushServiceEnabled(app, false);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		push.withIntent(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent()).startCommand(0, 4);
		assertTrue(shadowOf(push.get()).isStoppedBySelf());
		PushTestSupport.await("the connection to close", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.clientCount() == 0;
			}
		});

		PushManager.setPushServiceEnabled(app, true);
		PushManager.initialize(app);
		Robolectric.buildService(PushService.class, support.started(PushService.class, ACTION + "METHOD", "start_push"))
				.create().startCommand(0, 1);
		PushTestSupport.await("a second login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.clientCount() == 1 && logins() == 2;
			}
		});
	}

	private int logins() {
		int logins = 0;
		for (PushServerStandIn.Frame frame : server.received()) {
			if (frame.type == PushServerStandIn.TYPE_LOGIN) {
				logins++;
			}
		}
		return logins;
	}

	private void run(Intent intent) {
		Robolectric.buildService(SGPushMessageService.class, intent).create().startCommand(0, 1);
	}

	private Intent lastBroadcast(String action) {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				last = intent;
			}
		}
		assertNotNull("no broadcast " + action, last);
		return last;
	}
}
