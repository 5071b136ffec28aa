/*
 * Tests the question-history and answer-history lists for user 10001. Each list must load its
 * items, and tapping an item must start the question detail screen with the ids and a message type
 * that tells the two sources apart. Tapping the last row, the load-more footer, must start
 * nothing.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My questions and my answers, each opening its question. */
public class HistoryTest extends ServerTestBase {

	@Test
	public void myQuestionsAndMyAnswersOpenTheirQuestions() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "10001");
		final QuestionHistoryActivity questions = Robolectric.buildActivity(QuestionHistoryActivity.class,
				new Intent()).setup().get();
		waitUntil(() -> questions.questions.size() == 2);
		assertEquals("每天喝多少水比较健康？", questions.questions.get(0).getTitle());
		// The click passes a null view and id 0, so the screen must resolve the question from the
		// list position alone.
		questions.listView.performItemClick(null, 1, 0);
		Intent next = shadowOf(questions).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("6", next.getStringExtra("qid"));
		// Question history sends message type 10. Answer history, below, sends 9 and also adds the
		// answer id as "aid".
		assertEquals(10, next.getIntExtra("message_type", 0));
		// the load-more row under the list opens nothing
		questions.listView.performItemClick(null, questions.listView.getCount() - 1, 0);
		assertNull(shadowOf(questions).getNextStartedActivity());

		final AnswerHistoryActivity answers = Robolectric.buildActivity(AnswerHistoryActivity.class,
				new Intent()).setup().get();
		// The answer history is opened in the same session and waits for its single item before
		// clicking.
		waitUntil(() -> answers.questions.size() == 1);
		answers.listView.performItemClick(null, 1, 0);
		next = shadowOf(answers).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("qid"));
		assertEquals("11", next.getStringExtra("aid"));
		assertEquals(9, next.getIntExtra("message_type", 0));
		answers.listView.performItemClick(null, answers.listView.getCount() - 1, 0);
		assertNull(shadowOf(answers).getNextStartedActivity());
	}
}
