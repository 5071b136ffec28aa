/*
 * Drives QuestionDetailActivity through Robolectric against the server from ServerTestBase. The
 * tests check which answers are displayed, and in what order, depending on the intent extras and
 * the logged-in account. They also check what adopting an answer changes, and how related
 * questions pile onto historyStates and unwind with back. The openAnswer helper and
 * QuestionDetailTest.open build the activity and poll until its adapter exists and its progress
 * dialog is closed. solvedLikeQuestion7 prepares server data by switching logins between HTTP
 * calls, so each request acts as whichever account AskTest.login set last.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.Answer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The order of the answers by how the question is opened, and what adopting changes. */
public class QuestionDetailRulesTest extends ServerTestBase {

	/**
	 * Turns answers into their ids in list order, so an order can be compared as a string such as
	 * "[12, 11]"; an empty list gives "[]".
	 */
	static List<String> ids(List<Answer> answers) {
		List<String> ids = new ArrayList<String>();
		for (Answer answer : answers) {
			ids.add(answer.getId());
		}
		return ids;
	}

	/**
	 * Unlike QuestionDetailTest.open, this also passes an "aid" extra naming one answer. setup()
	 * creates, starts and resumes the activity, and the poll then waits for the adapter and for
	 * the progress dialog to close, so both answer lists are filled before the caller reads them.
	 */
	static QuestionDetailActivity openAnswer(String qid, String aid, int messageType) throws Exception {
		Intent intent = new Intent().putExtra("qid", qid).putExtra("aid", aid).putExtra("message_type", messageType);
		final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent)
				.setup().get();
		waitUntil(() -> detail.adapter != null && !detail.progressDialog.isShowing());
		return detail;
	}

	@Test
	public void targetOrOwnAnswerComesFirstAndAReopenedQuestionKeepsAllItsAnswers() throws Exception {
		// Opened with aid 12 and message type 4, only answer 12 is displayed, while answers keeps
		// both with 12 moved ahead of 11.
		QuestionDetailActivity target = openAnswer("1", "12", 4);
		assertEquals("[12]", ids(target.displayedAnswers).toString());
		assertEquals("[12, 11]", ids(target.answers).toString());

		// the same question again, from a list: all answers in the server's order
		QuestionDetailActivity again = QuestionDetailTest.open("1", 2);
		// Opened without an aid, both answers appear as the server lists them (11 before 12), so
		// the earlier reordering did not stick to the question.
		assertEquals("[11, 12]", ids(again.displayedAnswers).toString());

		AskTest.login(app, server.getBaseUrl(), "10003");
		// As 10003 with message type 9, the same answer gets the same treatment: only 12
		// displayed, 12 first in answers.
		QuestionDetailActivity mine = openAnswer("1", "12", 9);
		assertEquals("[12]", ids(mine.displayedAnswers).toString());
		assertEquals("[12, 11]", ids(mine.answers).toString());
	}

	@Test
	public void anAdoptedAnswerTakesTheBarsOffTheAnswers() throws Exception {
		// Adopting as wx-qing is asynchronous, so the test polls until the second displayed answer
		// reports selected. The view then built for position 1 has no adopt button, and the first
		// answer stays unselected.
		AskTest.login(app, server.getBaseUrl(), "wx-qing");
		final QuestionDetailActivity detail = QuestionDetailTest.open("1", 10);
		VoteTest.click(detail, 2, R.id.adopt);
		waitUntil(() -> detail.displayedAnswers.get(1).isSelected());
		assertNull(detail.adapter.getView(1, null, detail.listView).findViewById(R.id.adopt));
		assertEquals(false, detail.displayedAnswers.get(0).isSelected());
	}

	/** A solved question like question 7, so that each lists the other as related; wx-qing, who asked it, logged in. */
	private String solvedLikeQuestion7() throws Exception {
		// Steps in order: ask the question as wx-qing; take the id that AskTest.find picks from
		// the search response; answer it as 10001. Then read the answer id from the text after the
		// first "<answer>" tag of the question page, and send the selection after logging back in
		// as the account that asked.
		String base = server.getBaseUrl();
		AskTest.login(app, base, "wx-qing");
		AskTest.http(base + "ask?title=" + URLEncoder.encode("鸡兔同笼怎么解答", "UTF-8"), app);
		String similar = AskTest.find(AskTest.http(base + "search4say?query=" + URLEncoder.encode("鸡兔同笼怎么解答", "UTF-8"), app), "id");
		AskTest.login(app, base, "10001");
		AskTest.http(base + "answer?content=" + URLEncoder.encode("先假设全是鸡", "UTF-8") + "&qid=" + similar, app);
		String aid = AskTest.find(AskTest.http(base + "q?id=" + similar, app).split("<answer>")[1], "id");
		AskTest.login(app, base, "wx-qing");
		AskTest.http(base + "select?qid=" + similar + "&aid=" + aid, app);
		return similar;
	}

	@Test
	public void relatedQuestionsStackUpAndBackUnwindsThem() throws Exception {
		String similar = solvedLikeQuestion7();
		// Opened with message type 2 and no aid; the loop then walks two related questions deep.
		final QuestionDetailActivity detail = QuestionDetailTest.open("7", 2);
		// First opens the new question from question 7's related list, then question 7 again from
		// the new question's list. Each step waits for the target to appear and loading to finish
		// before clicking it, so historyStates ends with two entries.
		for (String next : new String[] { similar, "7" }) {
			waitUntil(() -> questionIds(detail.similarQuestions).contains(next) && !detail.progressDialog.isShowing());
			detail.similarListView.performItemClick(null, questionIds(detail.similarQuestions).indexOf(next), 0);
			waitUntil(() -> next.equals(detail.currentQuestion.getId()) && !detail.progressDialog.isShowing());
		}
		assertEquals(2, detail.historyStates.size());
		detail.onBackPressed();
		waitUntil(() -> similar.equals(detail.currentQuestion.getId()) && !detail.progressDialog.isShowing());
		detail.onBackPressed();
		waitUntil(() -> "7".equals(detail.currentQuestion.getId()) && !detail.progressDialog.isShowing());
		// After two backs, question 7 is shown again with one displayed answer.
		assertEquals(1, detail.displayedAnswers.size());
		// With the history empty, one more back finishes the activity instead of changing the
		// question.
		detail.onBackPressed();
		assertEquals(true, detail.isFinishing());
	}

	@Test
	public void backFromARelatedQuestionShowsTheTargetAnswerFirstAgain() throws Exception {
		final String similar = solvedLikeQuestion7();
		// a second answer to question 7, which a message opens
		String base = server.getBaseUrl();
		AskTest.login(app, base, "10001");
		AskTest.http(base + "answer?content=" + URLEncoder.encode("抬腿法：兔子抬两只脚", "UTF-8") + "&qid=7", app);
		String second = null;
		// Splitting on "<answer>" gives the text before the first tag, then one chunk per answer.
		// The chunk holding the new text supplies the id; the last match wins, and second stays
		// null if none matches.
		for (String answer : AskTest.http(base + "q?id=7", app).split("<answer>")) {
			if (answer.contains("抬腿法")) {
				second = AskTest.find(answer, "id");
			}
		}
		AskTest.login(app, base, "wx-qing");
		// Opened at the second answer with message type 4, so only that answer is displayed.
		final QuestionDetailActivity detail = openAnswer("7", second, 4);
		assertEquals("[" + second + "]", ids(detail.displayedAnswers).toString());
		waitUntil(() -> questionIds(detail.similarQuestions).contains(similar) && !detail.progressDialog.isShowing());
		detail.similarListView.performItemClick(null, questionIds(detail.similarQuestions).indexOf(similar), 0);
		waitUntil(() -> similar.equals(detail.currentQuestion.getId()) && !detail.progressDialog.isShowing());
		detail.onBackPressed();
		waitUntil(() -> "7".equals(detail.currentQuestion.getId()) && !detail.progressDialog.isShowing());
		// Back from the related question restores the targeted view, still showing only the second
		// answer.
		assertEquals("[" + second + "]", ids(detail.displayedAnswers).toString());
	}

	@Test
	public void moreRelatedQuestionsEndWithAnEmptyPage() throws Exception {
		final String similar = solvedLikeQuestion7();
		// thirteen results for question 7's title: the three shown, a full page of ten, then none
		String title = URLEncoder.encode("鸡兔同笼问题怎么解？", "UTF-8");
		// Counts the matches as "<question>" tags: splitting yields one more piece than there are
		// tags, hence the minus one.
		int found = AskTest.http(server.getBaseUrl() + "search4say?limit=100&query=" + title, app).split("<question>").length - 1;
		// The loop starts at found, so the total reaches 13. For example, if found is 2, keys
		// similar-2 to similar-12 are added, eleven entries sharing the similar question's value.
		StartTest.<Map<String, Object>>change(server, "questions", questions -> {
			for (int i = found; i < 13; i++) {
				questions.put(similar + "-" + i, questions.get(similar));
			}
		});
		// frames only with the clock the test moves: the more row's animation runs while it loads
		ShadowChoreographer.setPaused(true);
		final QuestionDetailActivity detail = QuestionDetailTest.open("7", 2);
		waitUntil(() -> detail.moreLayout != null && !detail.progressDialog.isShowing());
		// The first click loads one more page; once more than the initial three appear, the row
		// still shows its normal label.
		detail.moreLayout.performClick();
		waitUntil(() -> detail.similarQuestions.size() > 3);
		assertEquals("更多", detail.moreText.getText().toString());
		// The second click finds no further results, and the row's text changes to the end-of-list
		// label.
		detail.moreLayout.performClick();
		waitUntil(() -> "到底啦".equals(detail.moreText.getText().toString()));
	}

	/**
	 * Same as ids but for Question beans. Combined with indexOf, it turns an id into a click
	 * position in similarListView; that would be -1 if absent, which the preceding waitUntil
	 * guards against.
	 */
	static List<String> questionIds(List<com.evrovan.wenwen.bean.Question> questions) {
		List<String> ids = new ArrayList<String>();
		for (com.evrovan.wenwen.bean.Question question : questions) {
			ids.add(question.getId());
		}
		return ids;
	}
}
