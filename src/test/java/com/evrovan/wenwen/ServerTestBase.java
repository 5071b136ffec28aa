package com.evrovan.wenwen;

import static org.junit.Assert.fail;

import android.app.Application;

import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.WenwenServer;

/**
 * Base of the jobs' tests: the app (WenWenApplictaion, started by Robolectric from the manifest) is pointed at a
 * fresh server stand-in on a free loopback port for each test. The app's start installs its CrashHandler for the whole
 * test JVM: the handler before it is put back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected WenwenServer server;
	protected Application app;
	private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void startServer() throws Exception {
		server = WenwenServer.start(0);
		app = RuntimeEnvironment.getApplication();
		PrefsHelper.putString("api_base_url", server.getBaseUrl());
		PrefsHelper.putString("lucky_money_base_url", server.getLuckyMoneyBaseUrl());
		// the shared client keeps the cookie of the instance that built it
		ApiClient.getInstance(app).reset(app);
	}

	@After
	public void stopServer() {
		server.stop();
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/**
	 * Runs the main looper until the condition holds: requests finish on the client's own threads. Where a test has
	 * paused frames, each turn moves the clock one frame, as layout and animations wait for it.
	 */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			if (ShadowChoreographer.isPaused()) {
				ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
			} else {
				ShadowLooper.idleMainLooper();
			}
			Thread.sleep(10);
		}
	}
}
