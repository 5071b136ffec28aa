package com.evrovan.wenwen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.net.ContainerCache;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.WenwenServer;

/**
 * Base of the jobs' tests: the app (WenWenApplictaion, started by Robolectric from the manifest) is pointed at a
 * fresh server stand-in on a free loopback port for each test. The app's start installs its CrashHandler for the whole
 * test JVM: the handler before it is put back after each test. The app's requests end, answered, before the server
 * stops: none of them posts into a later test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected WenwenServer server;
	protected Application app;
	private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
	/** The thread pools of the clients that the test's requests ran on: each log in and log out builds a client. */
	private static final Set<ExecutorService> pools = Collections.newSetFromMap(new IdentityHashMap<>());
	/**
	 * How long a wait for the app may take: room for a busy machine and for loopj's retries of a refused request
	 * (five, 1.5 s apart).
	 */
	protected static final long WAIT_MILLIS = 30000;

	@Before
	public void startServer() throws Exception {
		server = WenwenServer.start(0);
		app = RuntimeEnvironment.getApplication();
		PrefsHelper.putString("api_base_url", server.getBaseUrl());
		PrefsHelper.putString("lucky_money_base_url", server.getLuckyMoneyBaseUrl());
		// the shared client keeps the cookie of the instance that built it
		ApiClient.getInstance(app).reset(app);
		noteClient();
	}

	@After
	public void stopServer() throws Exception {
		endRequests();
		server.stop();
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/**
	 * Runs the main looper until the condition holds: requests finish on the client's own threads. Where a test has
	 * paused frames, each turn moves the clock one frame, as layout and animations wait for it.
	 */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (!condition.call()) {
			noteClient();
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

	/** Notes the pool of the app's current client, for endRequests: a log in or log out builds a new client. */
	protected static void noteClient() {
		pools.add(ContainerCache.getClient().getThreadPool());
	}

	/**
	 * Waits until every request that the app has sent has ended: loopj posts each answer to the main looper, which
	 * starts the answer's parse, and the parses that it has started have ended and posted their results. What is
	 * posted runs where the test runs the main looper after this. The app's later requests go to a new pool.
	 */
	protected static void endRequests() throws Exception {
		AsyncHttpClient client = ContainerCache.getClient();
		pools.add(client.getThreadPool());
		client.setThreadPool(Executors.newCachedThreadPool());
		for (ExecutorService pool : pools) {
			pool.shutdown();
		}
		for (ExecutorService pool : pools) {
			assertTrue("requests still running", pool.awaitTermination(30, TimeUnit.SECONDS));
		}
		pools.clear();
		pools.add(client.getThreadPool());
		for (Thread thread : parses()) {
			thread.join(10000);
			assertTrue("answer still parsing: " + thread, !thread.isAlive());
		}
	}

	/** BaseResponseHandler parses each answer on a plain thread of its own, started on the main thread (this one). */
	private static List<Thread> parses() {
		List<Thread> parses = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass() == Thread.class && thread.getName().startsWith("Thread-") && thread.isAlive()) {
				parses.add(thread);
			}
		}
		return parses;
	}

	/**
	 * Ends the app's requests and runs what their answers do, and again for the requests and answers that this brings,
	 * until the app sends, parses and posts nothing more.
	 */
	protected static void settle() throws Exception {
		ThreadPoolExecutor pool;
		do {
			endRequests();
			ShadowLooper.idleMainLooper();
			pool = (ThreadPoolExecutor) ContainerCache.getClient().getThreadPool();
		} while (pool.getTaskCount() > 0 || !parses().isEmpty() || !ShadowLooper.shadowMainLooper().isIdle());
	}
}
