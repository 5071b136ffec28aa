/*
 * Runs the answer flow against the test server. User 10001 opens question 4, taps the bottom
 * button and gets a form of type 2. A JPEG written by placePicture is attached through the picker
 * result, and the answer is submitted. User 10003 then opens the same question, taps ask-again on
 * an answer row to get a form of type 3, and posts a follow-up through post. Each form's result
 * code and intent are handed back to the detail screen by hand through its shadow, which is what
 * updates the detail's displayed answers.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Answer a question with a picture; the asker asks again on that answer. */
public class AnswerTest extends ServerTestBase {

	/** A picture the test places in the device's storage. */
	static String placePicture(String name) throws Exception {
		// Java's FileOutputStream throws if the parent folder is missing, so DCIM/Camera is
		// created first; mkdirs does nothing when the folder already exists.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// A blank 40x30 bitmap saved as JPEG at quality 90 gives a real image file, so the
		// server's copy of the answer can later be checked for an image element.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getAbsolutePath();
	}

	/** Posts on the screen the detail started, and hands its result back to the detail. */
	static void post(QuestionDetailActivity detail, Intent started, String text) throws Exception {
		// The form is opened from the exact intent the detail started, so its result can be routed
		// back with that same intent.
		final AskAndAnswerActivity post = AskTest.open(started);
		post.msg.setText(text);
		shadowOf(post).clickMenuItem(R.id.submit);
		// The form finishes only after its submission is answered, so its result code and intent
		// are read after this wait.
		waitUntil(post::isFinishing);
		ShadowActivity shadow = shadowOf(post);
		shadowOf(detail).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void answerWithPictureThenAskAgain() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "10001");
		final QuestionDetailActivity detail = QuestionDetailTest.open("4", 2);
		// The bottom button shows before this user answers and is gone afterwards (checked below).
		assertEquals(View.VISIBLE, detail.bottomButton.getVisibility());
		detail.bottomButton.performClick();
		Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
		// Type 2 opens the form as an answer; the ask-again path below uses 3, and questions are
		// asked with 1.
		assertEquals(2, started.getIntExtra("type", 0));

		final AskAndAnswerActivity answer = AskTest.open(started);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(placePicture("a.jpg"));
		answer.findViewById(R.id.ask_pic).performClick();
		// The picker the form started is answered with RESULT_OK and an "addlist" of one path, so
		// the form attaches the picture without any real picker.
		shadowOf(answer).receiveResult(shadowOf(answer).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("addlist", picked));
		answer.msg.setText("宽窄巷子和锦里都值得一去");
		shadowOf(answer).clickMenuItem(R.id.submit);
		waitUntil(answer::isFinishing);
		shadowOf(detail).receiveResult(started, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
		// Runs the main-thread work the result queued, so displayedAnswers is up to date before it
		// is checked.
		ShadowLooper.idleMainLooper();
		assertEquals("宽窄巷子和锦里都值得一去", detail.displayedAnswers.get(0).getContent());
		assertEquals(View.GONE, detail.bottomButton.getVisibility());
		// Reads question 4 back from the server as the answerer, so both the text and an image
		// element must have been stored and not only shown.
		String xml = AskTest.http(server.getBaseUrl() + "q?id=4", app);
		assertTrue(xml, xml.contains("宽窄巷子和锦里都值得一去") && xml.contains("<image>"));

		// the asker, from the history of the questions, asks again on the answer
		AskTest.login(app, server.getBaseUrl(), "10003");
		final QuestionDetailActivity mine = QuestionDetailTest.open("4", 10);
		// The row at adapter position 1 is built directly with getView, with no layout, just to
		// reach its ask-again button.
		View row = mine.adapter.getView(1, null, mine.listView);
		row.findViewById(R.id.ask_again).performClick();
		started = shadowOf(mine).getNextStartedActivityForResult().intent;
		assertEquals(3, started.getIntExtra("type", 0));
		post(mine, started, "门票贵吗？");
		// Both conditions are polled together: the progress dialog has closed, and the follow-up
		// is the first one under the first answer.
		waitUntil(() -> !mine.progressDialog.isShowing()
				&& "门票贵吗？".equals(mine.displayedAnswers.get(0).getFollowups().get(0).getContent()));
	}
}
