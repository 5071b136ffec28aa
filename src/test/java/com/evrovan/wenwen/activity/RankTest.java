/*
 * Posts three answers as two accounts, logs in as 10001 and opens RankActivity. It checks the rows
 * and order, that the first row opens that user's UserInfoActivity, and that the footer opens
 * HomeTabActivity with fromRank set.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.SimpleUser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Today's rank, by the answers of the day; a row opens the user, the footer the home screen. */
public class RankTest extends ServerTestBase {

	@Test
	public void rankListsTodaysAnswerers() throws Exception {
		// 10003 answers twice and 10002 once, so 10003 should lead with a count of 2.
		StartTest.postAs(server, "10003", "answer", "qid=5&content=" + "多读多用");
		StartTest.postAs(server, "10003", "answer", "qid=2&content=" + "专心致志");
		StartTest.postAs(server, "10002", "answer", "qid=5&content=" + "放进句子里记");
		StartTest.logIn(server, app, "10001");
		final RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		// The adapter is set asynchronously, so the poll waits for it before counting rows.
		waitUntil(() -> rank.rankList.getAdapter() != null);
		// all four users; the user's own entry that follows them is not a row
		assertEquals(4, rank.rankList.getAdapter().getCount());

		View first = rank.rankList.getAdapter().getView(0, null, rank.rankList);
		assertEquals("老周", ((TextView) first.findViewById(R.id.rank_name)).getText().toString());
		assertEquals("2", ((TextView) first.findViewById(R.id.rank_answer)).getText().toString());
		View second = rank.rankList.getAdapter().getView(1, null, rank.rankList);
		assertEquals("阿梅", ((TextView) second.findViewById(R.id.rank_name)).getText().toString());

		// Row 0 belongs to 10003, the account with two answers; its click passes a SimpleUser with
		// that id under "user_info".
		shadowOf(rank.rankList).performItemClick(0);
		Intent user = shadowOf(rank).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("10003", ((SimpleUser) user.getSerializableExtra("user_info")).getId());

		// The footer is a separate view, not a list row, and starts the home screen with a boolean
		// marking where it came from.
		rank.findViewById(R.id.rank_foot).performClick();
		Intent home = shadowOf(rank).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("fromRank", false));
	}
}
