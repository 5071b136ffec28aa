/*
 * Tests the checks the ask form makes before sending: the text length, a login redirect when
 * signed out, and the reward picked from the money grid measured against the user's score. reward
 * clicks a grid cell by position. As the tests use it, position 4 is 100 and position 3 is 50,
 * read back through pendingScore, which falls back to 0 when a reward is refused. The scores are
 * those of the server's test users: 30 for "wx-qing" and 60 for 10003.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.Geo;
import com.evrovan.wenwen.global.WenWenApplictaion;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The ask form's checks: length, login first, the reward against the score. */
public class AskRulesTest extends ServerTestBase {

	static void reward(AskAndAnswerActivity ask, int index) {
		GridView grid = (GridView) ask.findViewById(R.id.money);
		// The null view and id 0 are passed because only the position is used to pick the amount.
		grid.performItemClick(null, index, 0);
	}

	@Test
	public void tooShortOrTooLongIsNotSent() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "10001");
		// A one-character query plus a space is rejected as too short.
		AskAndAnswerActivity ask = AskTest.open(new Intent().putExtra("type", 1).putExtra("query", "问 "));
		shadowOf(ask).clickMenuItem(R.id.submit);
		assertEquals(app.getString(R.string.text_too_short), ShadowToast.getTextOfLatestToast());
		StringBuilder text = new StringBuilder();
		// 501 characters is one over the 500 limit, and the toast is formatted with that limit.
		for (int i = 0; i < 501; i++) {
			text.append('长');
		}
		ask.msg.setText(text);
		shadowOf(ask).clickMenuItem(R.id.submit);
		assertEquals(String.format(app.getString(R.string.text_too_long_count), 500), ShadowToast.getTextOfLatestToast());
		// Two seconds of main-loop time would let any delayed close happen; the form must still be
		// open.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertFalse(ask.isFinishing());
	}

	@Test
	public void loggedOutAskLogsInFirstAndTheRewardMustFitTheScore() throws Exception {
		AskAndAnswerActivity ask = AskTest.open(new Intent().putExtra("type", 1).putExtra("query", "熊猫吃什么？"));
		reward(ask, 4); // 100
		assertEquals(100, ask.pendingScore);
		shadowOf(ask).clickMenuItem(R.id.submit);
		// Submitting while signed out starts LoginActivity for a result instead of sending the
		// question.
		Intent login = shadowOf(ask).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		AskTest.login(app, server.getBaseUrl(), "wx-qing"); // score 30
		// Once the login result arrives the form checks the reward again: 100 is more than the
		// score of 30, so it is refused, reset to 0, and the form stays open.
		shadowOf(ask).receiveResult(login, Activity.RESULT_OK, new Intent());
		assertEquals("您的积分太少了", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ask.pendingScore);
		assertFalse(ask.isFinishing());
	}

	@Test
	public void rewardAboveTheScoreIsRefusedAndTheRewardIsPaid() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "10003"); // score 60
		final AskAndAnswerActivity ask = AskTest.open(new Intent().putExtra("type", 1).putExtra("query", "熊猫吃什么？"));
		reward(ask, 4);
		// Already signed in, so 100 against a score of 60 is refused as soon as it is picked.
		assertEquals("您的积分太少了", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ask.pendingScore);
		reward(ask, 3);
		// 50 fits within 60 and is kept.
		assertEquals(50, ask.pendingScore);
		shadowOf(ask).clickMenuItem(R.id.submit);
		waitUntil(ask::isFinishing);
		String me = AskTest.http(server.getBaseUrl() + "user", app);
		// The reward is deducted on posting: 60 - 50 leaves a score of 10.
		assertTrue(me, me.contains(" score=\"10\""));
	}

	@Test
	public void aLocationArrivingLeavesTheLocationToggleAsItWas() throws Exception {
		((WenWenApplictaion) app).setGeo(new Geo(39.9, 116.4));
		final AskAndAnswerActivity ask = AskTest.open(new Intent().putExtra("type", 1).putExtra("query", "熊猫吃什么？"));
		// The place name is resolved asynchronously from the application's Geo, so the test waits
		// for it before checking that the location toggle is still hidden.
		waitUntil(() -> ask.locationName != null);
		assertTrue(ask.isLocationHidden());
	}
}
