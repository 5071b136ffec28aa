/*
 * Opens question 7 in QuestionDetailActivity against the test server, checks its title and answer
 * rows, follows its first related question in place, then backs out twice.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;

/** A question with its answers; a related question opens in place and back returns. */
public class QuestionDetailTest extends ServerTestBase {

	/**
	 * Passes only qid and message_type, no aid, and returns once the adapter is set and the
	 * progress dialog has closed.
	 */
	static QuestionDetailActivity open(String qid, int messageType) throws Exception {
		Intent intent = new Intent().putExtra("qid", qid).putExtra("message_type", messageType);
		final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent)
				.setup().get();
		waitUntil(() -> detail.adapter != null && !detail.progressDialog.isShowing());
		return detail;
	}

	@Test
	public void questionShowsItsAnswersAndRelatedQuestionsOpenInPlace() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "wx-qing");
		// Adds a question with a similar title first, so question 7 has a related entry to click.
		AskTest.http(server.getBaseUrl() + "ask?title=" + URLEncoder.encode("鸡兔同笼怎么解答", "UTF-8"), app);
		final QuestionDetailActivity detail = open("7", 2);
		assertEquals("鸡兔同笼问题怎么解？", detail.currentQuestion.getTitle());
		// A ListView's adapter counts footer rows too, so they are subtracted to leave the two
		// answer rows.
		assertEquals(2, detail.listView.getAdapter().getCount() - detail.listView.getFooterViewsCount());
		waitUntil(() -> !detail.similarQuestions.isEmpty());
		String related = detail.similarQuestions.get(0).getId();
		detail.similarListView.performItemClick(null, 0, 0);
		waitUntil(() -> related.equals(detail.currentQuestion.getId()));
		assertEquals(1, detail.historyStates.size());
		// The first back pops the single history entry and returns to question 7 without
		// finishing; only the second back finishes.
		detail.onBackPressed();
		waitUntil(() -> "7".equals(detail.currentQuestion.getId()));
		assertTrue(detail.historyStates.isEmpty());
		assertFalse(detail.isFinishing());
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
	}
}
