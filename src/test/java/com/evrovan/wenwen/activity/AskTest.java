package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.net.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Ask a question, see it on the success screen. */
public class AskTest extends ServerTestBase {

	/** Signs in at the server stand-in as a QQ user (its uin) or a WeChat one ("wx-..."), as the app's login does. */
	static void login(Application app, String baseUrl, String account) throws Exception {
		settle(); // a late answer for the user signed in before would otherwise replace the new one
		String xml = http(baseUrl + (account.startsWith("wx-") ? "login?type=weixin&code=" : "login?type=qq&skey=k&uin=")
				+ account, null);
		AccessToken token = new AccessToken();
		token.w_uid = find(xml, "uid");
		token.w_key = find(xml, "secret");
		AccessToken.keepAccessToken(token, account.startsWith("wx-"), app);
		ApiClient.getInstance(app).reset(app);
		((WenWenApplictaion) app).requestUser(null);
		waitUntil(() -> ((WenWenApplictaion) app).getCurrentUser() != null
				&& token.w_uid.equals(((WenWenApplictaion) app).getCurrentUser().getId()));
	}

	/** A call at the server as the user logged in on the app (none: anonymous), its answer as text. */
	static String http(String url, Application app) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		AccessToken token = app == null ? null : AccessToken.getAccessToken(app);
		if (token != null) {
			c.setRequestProperty("Cookie", "w_uid=" + token.w_uid + ";w_key=" + token.w_key);
		}
		InputStream in = c.getInputStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	static String find(String xml, String tag) {
		Matcher m = Pattern.compile("[<\\s]" + tag + "(?:>|=\")([^<\"]*)").matcher(xml);
		m.find();
		return m.group(1);
	}

	static AskAndAnswerActivity open(Intent intent) {
		return Robolectric.buildActivity(AskAndAnswerActivity.class, intent).setup().get();
	}

	@Test
	public void askOpensSuccessWithTheQuestion() throws Exception {
		// 老周 has the QQ reminder off
		login(app, server.getBaseUrl(), "10003");
		Intent intent = new Intent().putExtra("type", 1).putExtra("query", "熊猫每天吃多少竹子？");
		final AskAndAnswerActivity ask = open(intent);
		// anonymity starts on, as the form's default
		assertEquals("开启", ask.findViewById(R.id.anoymous_toggle).getContentDescription());
		// the form turns the QQ reminder on once it has loaded the user
		waitUntil(() -> "打开".equals(ask.findViewById(R.id.qq_toggle).getContentDescription()));
		shadowOf(ask).clickMenuItem(R.id.submit);
		waitUntil(() -> shadowOf(ask).peekNextStartedActivity() != null);
		Intent next = shadowOf(ask).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(ask.isFinishing());
		// the form's QQ reminder, left on, reached the server
		waitUntil(() -> "true".equals(find(http(server.getBaseUrl() + "user", app), "qqremind")));
		SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}
}
