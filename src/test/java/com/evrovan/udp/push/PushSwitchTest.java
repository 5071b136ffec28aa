/*
 * Each test sets the switch with PushManager.setPushServiceEnabled and starts PushService with the
 * RESTART_PUSH intent that the keep-alive alarm carries. It then reads Robolectric's shadows:
 * whether the service stopped itself, which alarms are scheduled, and what the server received or
 * how many clients it has.
 */
package com.evrovan.udp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import standin.push.PushServerStandIn;

/**
 * Push switched off in the settings (PushManager.setPushServiceEnabled, as SettingActivity does): the push service
 * stops itself when it is started, connects nowhere and sets no keep-alive alarm; switched on, it keeps running.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSwitchTest {
	private PushServerStandIn server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = new PushServerStandIn(0, 0);
		server.start();
		app = RuntimeEnvironment.getApplication();
		PushTestSupport.pointAt(app, server);
	}

	@After
	public void tearDown() throws Exception {
		PushTestSupport.reset(server);
	}

	@Test
	public void switchedOffTheServiceStopsItself() {
		PushManager.setPushServiceEnabled(app, false);
		ServiceController<PushService> push = startByAlarm();
		assertTrue(shadowOf(push.get()).isStoppedBySelf());
		// A further start returns START_NOT_STICKY, so the system does not recreate a service that
		// is switched off.
		assertEquals(Service.START_NOT_STICKY, push.get().onStartCommand(restartIntent(), 0, 2));
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
		// Nothing reached the server, which shows that no connection was opened.
		assertTrue(server.received().isEmpty());
	}

	@Test
	public void switchedOnTheServiceRunsAndConnects() throws Exception {
		PushManager.setPushServiceEnabled(app, true);
		ServiceController<PushService> push = startByAlarm();
		assertFalse(shadowOf(push.get()).isStoppedBySelf());
		// The repeat is 300000 ms, that is 300 s.
		assertEquals(300 * 1000, shadowOf(alarms()).peekNextScheduledAlarm().interval);
		PushTestSupport.await("a connection", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.clientCount() == 1;
			}
		});
	}

	/** The keep-alive alarm's intent, as it starts the service. */
	private ServiceController<PushService> startByAlarm() {
		return Robolectric.buildService(PushService.class, restartIntent()).create().startCommand(0, 1);
	}

	private Intent restartIntent() {
		// setClass makes the intent explicit to PushService in this app.
		return new Intent("com.evrovan.pushservice.action.RESTART_PUSH").setClass(app, PushService.class);
	}

	private AlarmManager alarms() {
		return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}
}
