/*
 * Opens question 1's detail as user 10002 and taps the comment button on answer row 1. That starts
 * the comment list for answer 11, which holds one comment. A location is placed before the
 * add-comment dialog opens, so the dialog shows that place name. A new comment typed into the
 * activity's input and submitted from the dialog then appears second in the list.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The comments of an answer, and a new comment with the place it is written at. */
public class CommentTest extends ServerTestBase {

	@After
	public void noLocation() {
		// Clears the location placed by a test so it cannot carry over into other tests.
		TencentMapLBSApi.reset();
	}

	@Test
	public void commentsOfAnAnswerAndANewOne() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "10002");
		QuestionDetailActivity detail = QuestionDetailTest.open("1", 2);
		VoteTest.click(detail, 1, R.id.comment);
		Intent started = shadowOf(detail).getNextStartedActivity();
		// Answer row 1 belongs to answer id 11.
		assertEquals("11", started.getStringExtra("aid"));
		final CommentsListAcitivity comments = Robolectric.buildActivity(CommentsListAcitivity.class, started)
				.setup().get();
		waitUntil(() -> comments.comments.size() == 1);
		assertEquals("加山楂这个办法好", comments.comments.get(0).getContent());

		// the dialog shows where the user is
		TencentMapLBSApi.setLocation(39.9, 116.4, "北京市海淀区");
		comments.findViewById(R.id.btn_add_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("北京市海淀区", ((TextView) dialog.findViewById(R.id.comment_position)).getText().toString());
		comments.inputText.setText("山楂要放几颗？");
		dialog.findViewById(R.id.comment_submit).performClick();
		waitUntil(() -> comments.comments.size() == 2);
		// The new comment is appended after the existing one, at index 1.
		assertEquals("山楂要放几颗？", comments.comments.get(1).getContent());
	}
}
