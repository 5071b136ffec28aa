/*
 * Checks voting on question 1's answers. A viewer who did not ask finds the adopt bar gone. The
 * asker, logged in through AskTest.login, agrees with the first answer, disagrees with the second
 * and adopts the first, and the server's question XML then reports it solved.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.Answer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Agree, disagree and adopt an answer. */
public class VoteTest extends ServerTestBase {

	/**
	 * In these tests row 1 shows displayedAnswers' first answer and row 2 the second. The row view
	 * is bound fresh from the adapter, with no convertView, so it needs no layout pass. Its
	 * listeners still act on the same Answer objects the test polls.
	 */
	static void click(QuestionDetailActivity detail, int row, int id) {
		View view = detail.adapter.getView(row, null, detail.listView);
		view.findViewById(id).performClick();
	}

	@Test
	public void askerAgreesDisagreesAndAdopts() throws Exception {
		// a viewer who didn't ask gets no adopt, ask-again or answer-again bar
		QuestionDetailActivity viewer = QuestionDetailTest.open("1", 2);
		View adopt = viewer.adapter.getView(1, null, viewer.listView).findViewById(R.id.adopt);
		assertEquals(View.GONE, ((View) adopt.getParent()).getVisibility());

		AskTest.login(app, server.getBaseUrl(), "wx-qing");
		final QuestionDetailActivity detail = QuestionDetailTest.open("1", 10);
		final Answer first = detail.displayedAnswers.get(0);
		final Answer second = detail.displayedAnswers.get(1);
		click(detail, 1, R.id.rl_yes);
		waitUntil(() -> first.isAgreed());
		assertEquals(1, first.getNumOfAgreements().getYes());
		click(detail, 2, R.id.rl_no);
		waitUntil(() -> second.isDisagreed());
		assertEquals(1, second.getNumOfAgreements().getNo());

		click(detail, 1, R.id.adopt);
		waitUntil(() -> first.isSelected());
		assertEquals("采纳成功", ShadowToast.getTextOfLatestToast());
		String xml = AskTest.http(server.getBaseUrl() + "q?id=1", app);
		assertTrue(xml, xml.contains("<solved>true</solved>"));
	}
}
