package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXClientStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Store;
import standin.WenwenServer;

/** The launcher starts and goes on to the login or home screen; the qudetail deep link. */
public class StartTest extends ServerTestBase {

	@After
	public void resetWeixin() {
		WXClientStandIn.reset();
	}

	/** Posts a form to the server stand-in (with a cookie, or null) and returns its answer. */
	public static String post(WenwenServer server, String path, String form, String cookie) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		connection.setDoOutput(true);
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		connection.getOutputStream().write(form.getBytes("UTF-8"));
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		StringBuilder answer = new StringBuilder();
		for (String line; (line = reader.readLine()) != null;) {
			answer.append(line);
		}
		return answer.toString();
	}

	/** Logs the QQ user uin in at the server stand-in: its uid and secret. */
	public static String[] session(WenwenServer server, String uin) throws Exception {
		String answer = post(server, "login", "type=qq&uin=" + uin + "&skey=test", null);
		Matcher m = Pattern.compile("uid=\"([^\"]*)\" secret=\"([^\"]*)\"").matcher(answer);
		assertTrue(answer, m.find());
		return new String[] { m.group(1), m.group(2) };
	}

	/** Another user's post (an answer, a question ...), as that user's own client sends it. */
	public static String postAs(WenwenServer server, String uin, String path, String form) throws Exception {
		String[] s = session(server, uin);
		return post(server, path, form, "w_uid=" + s[0] + "; w_key=" + s[1]);
	}

	/**
	 * Logs the QQ user uin in and keeps the ticket the way the app does after its login
	 * (AccessToken.keepAccessToken, then the client reset).
	 */
	public static void logIn(WenwenServer server, Context context, String uin) throws Exception {
		String[] s = session(server, uin);
		AccessToken token = new AccessToken();
		token.w_uid = s[0];
		token.w_key = s[1];
		AccessToken.keepAccessToken(token, false, context);
		ApiClient.getInstance(context).reset(context);
	}

	/**
	 * Runs the main looper a task at a time until the condition holds: the loading dialog's arrows move without
	 * end, so the looper is never idle while it shows.
	 */
	public static void runUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (!condition.call()) {
			noteClient();
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
				Thread.sleep(5);
			} else {
				ShadowLooper.runMainLooperOneTask();
			}
		}
	}

	/** What the server stand-in stored under the given name (reports, devices, ...): it offers no accessor. */
	@SuppressWarnings("unchecked")
	public static <T> T stored(WenwenServer server, String name) throws Exception {
		// a list or map is copied under the store's lock
		final Object[] copy = new Object[1];
		change(server, name, value -> copy[0] = value instanceof List ? new ArrayList<Object>((List<?>) value)
				: value instanceof Map ? new LinkedHashMap<Object, Object>((Map<?, ?>) value) : value);
		return (T) copy[0];
	}

	/** Changes what the server stand-in stored under the given name, under the store's lock as the server does. */
	@SuppressWarnings("unchecked")
	public static <T> void change(WenwenServer server, String name, Consumer<T> change) throws Exception {
		Field storeField = WenwenServer.class.getDeclaredField("store");
		storeField.setAccessible(true);
		Object store = storeField.get(server);
		Field field = Store.class.getDeclaredField(name);
		field.setAccessible(true);
		synchronized (store) {
			change.accept((T) field.get(store));
		}
	}

	/** The types of the reports the server got. */
	public static String reportTypes(WenwenServer server) throws Exception {
		StringBuilder types = new StringBuilder();
		for (Store.ReportRec report : StartTest.<List<Store.ReportRec>>stored(server, "reports")) {
			types.append(report.type).append(' ');
		}
		return types.toString();
	}

	private Intent launch(Intent intent) {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashOpensLoginWhenLoggedOut() throws Exception {
		PrefsHelper.putString("client_id", "device-1");
		Intent next = launch(null);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("from_splash", false));
		// the launch report and the device registration reach the server
		waitUntil(() -> reportTypes(server).contains("userlog_online")
				&& StartTest.<Map<String, String>>stored(server, "devices").containsKey("device-1"));
	}

	@Test
	public void splashOpensHomeWhenLoggedIn() throws Exception {
		logIn(server, app, "10001");
		Intent next = launch(null);
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
	}

	/** How many broadcasts of the action the app has sent. */
	public static int broadcasts(String action) {
		int sent = 0;
		for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(broadcast.getAction())) {
				sent++;
			}
		}
		return sent;
	}

	private static int shortcutInstalls() {
		return broadcasts("com.android.launcher.action.INSTALL_SHORTCUT");
	}

	@Test
	public void shortcutIsCreatedOnce() throws Exception {
		launch(null);
		launch(null);
		waitUntil(() -> shortcutInstalls() > 0);
		Thread.sleep(300);
		assertEquals(1, shortcutInstalls());
	}

	private static Intent deepLink(String unionId) {
		return new Intent(Intent.ACTION_VIEW,
				Uri.parse("wenwen://qudetail?qid=2&aid=21&type=got_answer&unionId=" + unionId));
	}

	@Test
	public void deepLinkOpensTheQuestion() throws Exception {
		logIn(server, app, "10001");
		PrefsHelper.putString("weixin_union_id", "wx-lin");
		Intent next = launch(deepLink("wx-lin"));
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("qid"));
		assertEquals("21", next.getStringExtra("aid"));
		assertEquals(4, next.getIntExtra("message_type", 0));
	}

	@Test
	public void deepLinkOfAnotherWeixinAccountOpensTheMismatchScreen() throws Exception {
		PrefsHelper.putString("weixin_union_id", "wx-lin");
		Intent next = launch(deepLink("wx-mei"));
		assertEquals(WeixinAccountNotMatchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("wx-mei", next.getStringExtra("unionId"));
		assertEquals("2", next.getStringExtra("qid"));
	}

	@Test
	public void mismatchScreenLogsInWithTheCurrentWeixinAccountAndOpensTheQuestion() throws Exception {
		WXClientStandIn.setInstalled(true);
		WXClientStandIn.setAuthAccount("wx-lin", "openid-lin");
		final WeixinAccountNotMatchActivity screen = (WeixinAccountNotMatchActivity) Robolectric
				.buildActivity(WeixinAccountNotMatchActivity.class, launch(deepLink("wx-lin"))).setup().get();
		assertEquals("您还没有登录哦!", ((TextView) screen.findViewById(R.id.tv_info)).getText().toString());
		screen.findViewById(R.id.btn_login).performClick();
		ShadowLooper.idleMainLooper();
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
		runUntil(() -> screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("qid"));
		assertEquals("10001", AccessToken.getAccessToken(app).w_uid);
		assertEquals("wx-lin", PrefsHelper.getStringOrDefault("weixin_union_id", null));
	}

	@Test
	public void weixinMessageCardOpensTheQuestion() throws Exception {
		logIn(server, app, "10001");
		PrefsHelper.putString("weixin_union_id", "wx-lin");
		Intent card = WXClientStandIn.showMessageIntent(app, "action=qudetail&qid=2&aid=21&unionId=wx-lin&type=answered_again");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, card).setup().get();
		assertTrue(entry.isFinishing());
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(8, next.getIntExtra("message_type", 0));
	}

	@Test
	public void otherLinksStartAsUsual() throws Exception {
		Intent next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wenwen://other?qid=1")));
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
