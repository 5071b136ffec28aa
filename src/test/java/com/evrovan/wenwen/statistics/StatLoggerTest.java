/*
 * Logs a page view and a click, checks their text in the log file, then backdates the log's
 * timestamp by more than a day. After that, starting SplashActivity must upload the log as a
 * "userlog_offline" report and delete the file.
 */
package com.evrovan.wenwen.statistics;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.activity.SplashActivity;
import com.evrovan.wenwen.activity.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Usage statistics are written to the log file, and a log older than a day is uploaded at start. */
public class StatLoggerTest extends ServerTestBase {

	@Test
	public void logOlderThanADayIsUploadedAtStartAndRemoved() throws Exception {
		// This is set before the first log call, so the logger runs with mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StatLogger.logPage("MyInfoViewController", app);
		StatLogger.logClickWithoutTarget("searchBtn", "AnswerViewController", null, app);
		final File log = StatLogger.getLogFile();
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("logstart;"));
		assertTrue(text, text.contains("page;isLogin:false;page:MyInfoViewController;"));
		assertTrue(text, text.contains("click;clickButton:searchBtn;fromA:AnswerViewController;isLogin:false;"));

		// a fresh log stays until it is a day old
		assertTrue(!StatLogger.isLogExpired());
		// This takes the first timestamp:<digits>; entry in the log.
		Matcher m = Pattern.compile("timestamp:(\\d+);").matcher(text);
		assertTrue(m.find());
		// 25 h = 90,000,000 ms, an hour past a day, so the backdated log is clearly old enough.
		long dayAndMore = 25L * 60 * 60 * 1000;
		// String.replace swaps every identical timestamp text, e.g. timestamp:1700000000000;
		// becomes timestamp:1699910000000;.
		text = text.replace(m.group(0), "timestamp:" + (Long.parseLong(m.group(1)) - dayAndMore) + ";");
		Files.write(log.toPath(), text.getBytes(StandardCharsets.UTF_8));

		Robolectric.buildActivity(SplashActivity.class).setup();
		// The log's removal marks the upload; only then is the server's report list checked.
		waitUntil(() -> !log.exists());
		assertTrue(StartTest.reportTypes(server).contains("userlog_offline"));
	}
}
