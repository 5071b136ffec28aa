package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J27: a question added to the favourites from its share dialog, then listed and opened. */
public class CollectionTest extends ServerTestBase {

	@Test
	public void addFromShareDialogListAndOpen() throws Exception {
		StartTest.logIn(server, app, "10002");
		Intent intent = new Intent(app, QuestionDetailActivity.class);
		intent.putExtra("qid", "4");
		final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent)
				.setup().get();
		waitUntil(() -> shadowOf(detail).clickMenuItem(R.id.question_detail_share));
		View favourite = ShadowDialog.getLatestDialog().findViewById(R.id.ll_collection);
		favourite.performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		favourite.performClick();
		assertEquals("已经收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StartTest.<Map<String, List<?>>>stored(server, "favorites").get("10002").size());

		final CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		waitUntil(() -> list.items.size() == 1);
		shadowOf(list.listView).populateItems();
		View row = null;
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			if (list.listView.getChildAt(i).getTag() instanceof CollectionViewHolder) {
				row = list.listView.getChildAt(i);
			}
		}
		assertEquals("成都有哪些值得去的地方？", ((CollectionViewHolder) row.getTag()).titleView.getText().toString());
		row.performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("qid"));
		assertEquals(15, next.getIntExtra("message_type", 0));
	}
}
