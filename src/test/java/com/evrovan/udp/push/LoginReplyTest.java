/*
 * Each test runs a ConnectionManager against a local PushServerStandIn that is set up to answer
 * the login in one way, then polls the preferences, the alarms, the udid or the server's client
 * count until the client's reaction shows. setUp writes the server's base URLs into the push
 * settings before it fetches the PushSDK singleton, and tearDown's PushTestSupport.reset stops the
 * server and clears that singleton, so each test builds a fresh connection manager. logIn opens
 * the connection and then sends the login with appid 1001.
 */
package com.evrovan.udp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.udp.push.connection.ConnectionManager;
import com.evrovan.udp.push.util.PreferencesUtil;
import com.evrovan.udp.push.util.UUIDUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.push.PushServerStandIn;

/**
 * What the client does with the server's answer to its login: the heartbeat time sets the keep-alive alarm, code 1017
 * puts it to sleep for sleep_time minutes, code 1018 makes it take a new udid.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginReplyTest {
	private PushServerStandIn server;
	private Application app;
	private SharedPreferences settings;
	private ConnectionManager connection;

	@Before
	public void setUp() throws Exception {
		server = new PushServerStandIn(0, 0);
		server.start();
		app = RuntimeEnvironment.getApplication();
		// The base URLs are committed before PushSDK.getInstantce runs, so the manager is built
		// after the settings point at this test's server.
		PushTestSupport.pointAt(app, server);
		settings = PreferencesUtil.getPreferences(app, "push_service_setting");
		connection = PushSDK.getInstantce(app).getConnectionManager();
	}

	@After
	public void tearDown() throws Exception {
		// reset stops the server, cuts the connection, waits for its reader thread to end and
		// nulls the push singletons.
		PushTestSupport.reset(server);
	}

	@Test
	public void heartbeatTimeSetsTheKeepAliveAlarm() throws Exception {
		server.setHeartbeatSeconds(120);
		logIn(UUIDUtil.getUUID(app));
		final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// await idles the main looper between polls for up to 5000 ms, since the login answer
		// arrives on the connection's own thread.
		PushTestSupport.await("the keep-alive alarm", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(alarms).peekNextScheduledAlarm() != null;
			}
		});
		// The alarm interval is in milliseconds: 120 s becomes 120000.
		assertEquals(120 * 1000, shadowOf(alarms).peekNextScheduledAlarm().interval);
		assertTrue(connection.isLogin());
		// A non-empty client_id shows that the login answer was stored as well.
		assertTrue(settings.getString("client_id", "").length() > 0);
	}

	@Test
	public void code1017SleepsForSleepTime() throws Exception {
		server.setBusy(30);
		long before = System.currentTimeMillis();
		logIn(UUIDUtil.getUUID(app));
		PushTestSupport.await("the sleep", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return settings.getLong("next_connext_time", 0) > 0;
			}
		});
		long wake = settings.getLong("next_connext_time", 0);
		// wake is bounded on both sides because it is computed between the two clock reads: with
		// 30 minutes it must lie within 1,800,000 ms after before and 1,800,000 ms after now.
		assertTrue(wake >= before + 30 * 60 * 1000 && wake <= System.currentTimeMillis() + 30 * 60 * 1000);
		awaitDisconnect();
	}

	@Test
	public void code1018TakesANewUdid() throws Exception {
		final String udid = UUIDUtil.getUUID(app);
		// Only this udid is rejected, so a client that takes a new one is no longer refused.
		server.rejectUdid(udid);
		logIn(udid);
		PushTestSupport.await("a new udid", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The udid is read afresh on each poll and compared with the one captured before
				// the login.
				return !udid.equals(UUIDUtil.getUUID(app));
			}
		});
		assertNotEquals(udid, UUIDUtil.getUUID(app));
		awaitDisconnect();
	}

	@Test
	public void aConfigAnswerNamingNoServerLetsTheNextStartTryAgain() throws Exception {
		final AtomicInteger asked = new AtomicInteger();
		HttpServer config = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		config.createContext("/", exchange -> {
			// The body carries only a code and no server, with HTTP 200 so that the client parses
			// the body.
			byte[] body = "{\"code\":\"500\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// The count rises only after the exchange is closed, so when await sees it the client
			// has the whole answer.
			asked.incrementAndGet();
		});
		config.start();
		try {
			// commit writes synchronously, so startConnect runs with the config URL already set to
			// this server.
			settings.edit().putString(PreferencesUtil.PARAM_CONFIG_BASE,
					"http://127.0.0.1:" + config.getAddress().getPort() + "/").commit();
			connection.startConnect(true);
			PushTestSupport.await("the config answer", () -> asked.get() > 0);
		} finally {
			// The config server is stopped in finally, so its port is freed even if the wait
			// fails.
			config.stop(0);
		}
		PushTestSupport.pointAt(app, server);
		// startConnect is repeated on each poll: the test only requires that some later start
		// reaches the push server once the settings point back at it.
		PushTestSupport.await("a connection", () -> {
			connection.startConnect(true);
			return server.clientCount() > 0;
		});
	}

	private void logIn(String udid) {
		connection.startConnect(true);
		connection.sendLoginPacket(udid, null, 1001, null);
	}

	private void awaitDisconnect() throws Exception {
		PushTestSupport.await("the connection to close", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both sides must see the end: the server has no client and the manager no longer
				// counts as logged in.
				return server.clientCount() == 0 && !connection.isLogin();
			}
		});
	}
}
