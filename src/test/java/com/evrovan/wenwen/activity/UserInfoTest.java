/*
 * Opens the detail of question 3 and clicks the avatar in adapter row 1. It then builds
 * UserInfoActivity from the intent that click started. Once loadedUser is set, the nickname,
 * introduction and keywords shown must match the server's record for that author, with the
 * keywords joined by two spaces.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The profile of an answer's author. */
public class UserInfoTest extends ServerTestBase {

	@Test
	public void avatarOfAnAnswerOpensItsAuthor() throws Exception {
		QuestionDetailActivity detail = QuestionDetailTest.open("3", 2);
		VoteTest.click(detail, 1, R.id.portrati);
		Intent started = shadowOf(detail).getNextStartedActivity();
		final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
		waitUntil(() -> info.loadedUser != null);
		assertEquals("老周", ((TextView) info.findViewById(R.id.user_info_nickname)).getText().toString());
		assertEquals("程序员", ((TextView) info.findViewById(R.id.user_info_introduction)).getText().toString());
		assertEquals("手机  软件", ((TextView) info.findViewById(R.id.user_info_keyword)).getText().toString());
	}
}
