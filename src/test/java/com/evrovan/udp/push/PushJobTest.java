/*
 * One ordered scenario on the app that ServerTestBase starts: each service start that the app
 * records is taken with PushTestSupport.started, which waits for it and never matches an intent
 * twice, and is then run on a Robolectric service controller. The frames the client writes are
 * read with push.awaitFrame, and their JSON is checked field by field. The steps depend on one
 * another: start and bind, the client id copied to the app, a message, its ack and notification,
 * the click that opens the home screen, then push switched off and on again in SettingActivity.
 */
package com.evrovan.udp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evrovan.udp.push.util.PreferencesUtil;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.activity.HomeTabActivity;
import com.evrovan.wenwen.activity.SettingActivity;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.push.PushServerStandIn;

/**
 * Push from the app's start: WenWenApplictaion.onCreate starts push (pushlock is on by default); the services it starts
 * are run with Robolectric's service controller, since Robolectric only records startService. A message from the
 * stand-in becomes a notification, opening it reaches MessageReceiver, which opens the home screen of a logged-in user,
 * and push switched off in SettingActivity makes the service stop at its next alarm.
 */
public class PushJobTest extends ServerTestBase {
	/**
	 * Prefix of the service actions; the steps append METHOD, bind.RECEIVE, notification.SHOW and
	 * notification.CLICK_ACK to it.
	 */
	private static final String ACTION = "com.evrovan.pushservice.action.";

	private PushServerStandIn push;
	private PushTestSupport support;

	@Before
	public void startPushServer() throws Exception {
		push = new PushServerStandIn(0, 0);
		push.start();
		// One instance per test, because its taken list is what stops an intent from being matched
		// twice.
		support = new PushTestSupport(app);
		PushTestSupport.pointAt(app, push);
		AccessToken token = new AccessToken();
		token.w_uid = "10001";
		token.w_key = "key";
		// A kept token with uid and key makes the user count as logged in, which the click on the
		// notification needs to open HomeTabActivity.
		AccessToken.keepAccessToken(token, false, app);
	}

	@After
	public void stopPushServer() throws Exception {
		PushTestSupport.reset(push);
	}

	@Test
	public void logsInBindsShowsAMessageOpensItAndFollowsTheSettingsSwitch() throws Exception {
		// This controller is reused with withIntent for the later commands, so bind, the click ack
		// and the alarm all reach the same PushService; startIds rise from 1 to 4.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class,
				support.started(PushService.class, ACTION + "METHOD", "start_push")).create().startCommand(0, 1);
		service.withIntent(support.started(PushService.class, ACTION + "METHOD", "bind_push")).startCommand(0, 2);
		assertEquals(1001, new JSONObject(push.awaitFrame(PushServerStandIn.TYPE_LOGIN, PushTestSupport.TIMEOUT).text())
				.getLong("appid"));
		assertEquals(app.getPackageName(), new JSONObject(push.awaitFrame(PushServerStandIn.TYPE_BIND,
				PushTestSupport.TIMEOUT).text()).getString("pack"));
		// The bind result goes to SGPushMessageService, and the looper is idled so that the
		// client_id it forwards is in PrefsHelper before the comparison.
		run(support.started(SGPushMessageService.class, ACTION + "bind.RECEIVE", null));
		ShadowLooper.idleMainLooper();
		assertEquals(PreferencesUtil.getPreferences(app, "push_service_setting").getString("client_id", null),
				PrefsHelper.getStringOrDefault("client_id", null));

		// sendNotification returns the message id, which the client's ack and click frames must
		// echo.
		String id = push.sendNotification(1001, "有新回答", "你的问题有了新回答");
		run(support.started(SGPushMessageService.class, ACTION + "notification.SHOW", null));
		assertEquals(id, new JSONObject(push.awaitFrame(PushServerStandIn.TYPE_ACK, PushTestSupport.TIMEOUT).text())
				.getString("id"));
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("有新回答", shadowOf(notification).getContentTitle().toString());

		// run starts the notification's saved intent on SGPushMessageService, as a tap would.
		run(shadowOf(notification.contentIntent).getSavedIntent());
		ShadowLooper.idleMainLooper();
		assertEquals(HomeTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		service.withIntent(support.started(PushService.class, ACTION + "notification.CLICK_ACK", null)).startCommand(0, 3);
		assertEquals(id, new JSONObject(push.awaitFrame(PushServerStandIn.TYPE_CLICK, PushTestSupport.TIMEOUT).text())
				.getString("messageid"));

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The switch starts on, so this first click turns push off.
		settings.findViewById(R.id.push_lock).performClick();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The next alarm's saved intent is delivered by hand, as the alarm would deliver it, so
		// the service sees the switch only at this start.
		service.withIntent(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent())
				.startCommand(0, 4);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		PushTestSupport.await("the connection to close", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return push.clientCount() == 0;
			}
		});

		// The second click turns push back on; a new controller builds a fresh PushService, so
		// startId starts again at 1.
		settings.findViewById(R.id.push_lock).performClick();
		Robolectric.buildService(PushService.class, support.started(PushService.class, ACTION + "METHOD", "start_push"))
				.create().startCommand(0, 1);
		PushTestSupport.await("a new connection", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Exactly one client, so the stopped service's connection was not kept alongside
				// the new one.
				return push.clientCount() == 1;
			}
		});
	}

	/**
	 * Each call builds a new SGPushMessageService instance for a single command.
	 */
	private void run(Intent intent) {
		Robolectric.buildService(SGPushMessageService.class, intent).create().startCommand(0, 1);
	}
}
