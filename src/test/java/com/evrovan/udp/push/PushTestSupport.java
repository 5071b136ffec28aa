package com.evrovan.udp.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrovan.udp.push.common.CommonInfo;
import com.evrovan.udp.push.connection.Connection;
import com.evrovan.udp.push.connection.ConnectionManager;
import com.evrovan.udp.push.statistics.ActiveManager;
import com.evrovan.udp.push.statistics.LbsManager;
import com.evrovan.udp.push.util.PreferencesUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.push.PushServerStandIn;

/**
 * What the push tests share: pointing the client at the push-server stand-in, waiting for the client's threads, the
 * services Robolectric records as started (it only records startService), and dropping the push singletons, which
 * would otherwise outlive a test's application.
 */
final class PushTestSupport {
	static final long TIMEOUT = 5000;

	private final Context context;
	private final List<Intent> taken = new ArrayList<Intent>();

	PushTestSupport(Context context) {
		this.context = context;
	}

	/** The settings a user of the stand-in makes: its base URL for config and reports. */
	static void pointAt(Context context, PushServerStandIn server) {
		PreferencesUtil.getPreferences(context, "push_service_setting").edit()
				.putString(PreferencesUtil.PARAM_CONFIG_BASE, server.getBaseUrl())
				.putString(PreferencesUtil.PARAM_REPORT_BASE, server.getBaseUrl()).commit();
	}

	/** Waits (running the main looper meanwhile) until condition holds. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The next service intent started for this service with this action (and, if given, "method" extra). */
	Intent started(final Class<?> service, final String action, final String method) throws Exception {
		final Intent[] found = new Intent[1];
		await("start of " + service.getSimpleName() + " " + action, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Intent intent : new ArrayList<Intent>(shadowOf((android.app.Application) context.getApplicationContext())
						.getAllStartedServices())) {
					if (!taken.contains(intent) && intent.getComponent() != null
							&& context.getPackageName().equals(intent.getComponent().getPackageName())
							&& service.getName().equals(intent.getComponent().getClassName())
							&& action.equals(intent.getAction())
							&& (method == null || method.equals(intent.getStringExtra("method")))) {
						taken.add(intent);
						found[0] = intent;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	/**
	 * Stops the stand-in, cuts the connection and forgets the push singletons once the connection has ended: a reader
	 * thread reports its closed socket to the singletons, and one that found them gone would build new ones on its
	 * own thread.
	 */
	static void reset(PushServerStandIn server) throws Exception {
		server.stop();
		Field manager = ConnectionManager.class.getDeclaredField("manager");
		manager.setAccessible(true);
		ConnectionManager connectionManager = (ConnectionManager) manager.get(null);
		if (connectionManager != null) {
			connectionManager.cutFromServer();
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof Connection) {
				thread.join(TIMEOUT);
				assertFalse("the connection ended", thread.isAlive());
			}
		}
		clear(ConnectionManager.class, "manager");
		clear(PushSDK.class, "mPushSDK");
		clear(CommonInfo.class, "sAppInfo");
		clear(LbsManager.class, "sInstance");
		clear(ActiveManager.class, "sInstance");
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
