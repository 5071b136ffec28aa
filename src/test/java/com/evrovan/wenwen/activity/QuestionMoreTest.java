/*
 * Opens QuestionMoreActivity with a query extra and advances the main looper until questions
 * arrive. After one more second it expects exactly one matching question with the given title.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** More questions like a query. */
public class QuestionMoreTest extends ServerTestBase {

	@Test
	public void similarQuestionsOfTheQuery() throws Exception {
		final QuestionMoreActivity more = Robolectric.buildActivity(QuestionMoreActivity.class,
				new Intent().putExtra("query", "手机电池")).setup().get();
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return !more.questions.isEmpty();
		});
		// An extra second lets later loading finish, so the size check sees the settled list, not
		// just the first arrival.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, more.questions.size());
		assertEquals("手机电池不耐用怎么办？", more.questions.get(0).getTitle());
		assertTrue(more.listView.getAdapter().getCount() >= 1);
	}
}
