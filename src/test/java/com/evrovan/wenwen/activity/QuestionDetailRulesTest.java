package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.Answer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The order of the answers by how the question is opened, and what adopting changes. */
public class QuestionDetailRulesTest extends ServerTestBase {

	static List<String> ids(List<Answer> answers) {
		List<String> ids = new ArrayList<String>();
		for (Answer answer : answers) {
			ids.add(answer.getId());
		}
		return ids;
	}

	static QuestionDetailActivity openAnswer(String qid, String aid, int messageType) throws Exception {
		Intent intent = new Intent().putExtra("qid", qid).putExtra("aid", aid).putExtra("message_type", messageType);
		final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent)
				.setup().get();
		waitUntil(() -> detail.adapter != null && !detail.progressDialog.isShowing());
		return detail;
	}

	@Test
	public void targetOrOwnAnswerComesFirstAndAReopenedQuestionKeepsAllItsAnswers() throws Exception {
		QuestionDetailActivity target = openAnswer("1", "12", 4);
		assertEquals("[12]", ids(target.displayedAnswers).toString());
		assertEquals("[12, 11]", ids(target.answers).toString());

		// the same question again, from a list: all answers in the server's order
		QuestionDetailActivity again = QuestionDetailTest.open("1", 2);
		assertEquals("[11, 12]", ids(again.displayedAnswers).toString());

		AskTest.login(app, server.getBaseUrl(), "10003");
		QuestionDetailActivity mine = openAnswer("1", "12", 9);
		assertEquals("[12]", ids(mine.displayedAnswers).toString());
		assertEquals("[12, 11]", ids(mine.answers).toString());
	}

	@Test
	public void anAdoptedAnswerTakesTheBarsOffTheAnswers() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "wx-qing");
		final QuestionDetailActivity detail = QuestionDetailTest.open("1", 10);
		VoteTest.click(detail, 2, R.id.adopt);
		waitUntil(() -> detail.displayedAnswers.get(1).isSelected());
		assertNull(detail.adapter.getView(1, null, detail.listView).findViewById(R.id.adopt));
		assertEquals(false, detail.displayedAnswers.get(0).isSelected());
	}

	@Test
	public void relatedQuestionsStackUpAndBackUnwindsThem() throws Exception {
		// a solved question like question 7, so that each lists the other as related
		String base = server.getBaseUrl();
		AskTest.login(app, base, "wx-qing");
		AskTest.http(base + "ask?title=" + URLEncoder.encode("鸡兔同笼怎么解答", "UTF-8"), app);
		String similar = AskTest.find(AskTest.http(base + "search4say?query=" + URLEncoder.encode("鸡兔同笼怎么解答", "UTF-8"), app), "id");
		AskTest.login(app, base, "10001");
		AskTest.http(base + "answer?content=" + URLEncoder.encode("先假设全是鸡", "UTF-8") + "&qid=" + similar, app);
		String aid = AskTest.find(AskTest.http(base + "q?id=" + similar, app).split("<answer>")[1], "id");
		AskTest.login(app, base, "wx-qing");
		AskTest.http(base + "select?qid=" + similar + "&aid=" + aid, app);

		final QuestionDetailActivity detail = QuestionDetailTest.open("7", 2);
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
		assertEquals(1, detail.displayedAnswers.size());
		detail.onBackPressed();
		assertEquals(true, detail.isFinishing());
	}

	static List<String> questionIds(List<com.evrovan.wenwen.bean.Question> questions) {
		List<String> ids = new ArrayList<String>();
		for (com.evrovan.wenwen.bean.Question question : questions) {
			ids.add(question.getId());
		}
		return ids;
	}
}
