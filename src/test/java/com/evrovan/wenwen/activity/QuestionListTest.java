/*
 * Checks QuestionListActivity and CategoryAcitivity against the test server. After logging in, the
 * list is polled until 3 categories and 7 questions arrive, and picking a category in the drawer
 * narrows it to one question. Tapping that question's row starts QuestionDetailActivity with qid
 * 7. The picker loads 3 category groups, and the first one holds 3 children.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.container.QuestionsContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Questions by category (QuestionListActivity with its drawer) and the category picker. */
public class QuestionListTest extends ServerTestBase {

	@Test
	public void categoryInTheDrawerListsItsQuestions() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "10001");
		final QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class, new Intent())
				.setup().get();
		// the list starts refreshing 200 ms after it opens, and the refresh runs once the header has scrolled in
		waitUntil(() -> {
			// Each poll moves the main looper on by 100 ms, so tasks posted with a delay get to
			// run between checks.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return list.categories.size() == 3 && list.questions.size() == 7;
		});

		ExpandableListView drawer = (ExpandableListView) list.menuDrawer.getMenuView()
				.findViewById(R.id.exp_lv_category);
		// Flat positions count visible rows. With only group 1 expanded, 0 is group 0, 1 is group
		// 1, and 2 and 3 are its first two children, so position 3 is group 1's second child.
		drawer.expandGroup(1);
		drawer.performItemClick(null, 3, 0); // 教育 > 数学
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return list.questions.size() == 1;
		});
		QuestionsContainer.Question question = list.questions.get(0);
		assertEquals("鸡兔同笼问题怎么解？", question.getTitle());

		// Position getHeaderViewsCount() is the first question row after the headers. Its click
		// starts the next activity, which shadowOf reads back as an intent.
		list.listView.getAdapter().getView(list.listView.getHeaderViewsCount(), null, list.listView).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getStringExtra("qid"));
	}

	@Test
	public void categoryPickerShowsTheCategories() throws Exception {
		final CategoryAcitivity picker = Robolectric.buildActivity(CategoryAcitivity.class, new Intent())
				.setup().get();
		// Polls until the three groups have loaded before expanding the first.
		waitUntil(() -> picker.categoryList.getExpandableListAdapter().getGroupCount() == 3);
		picker.categoryList.expandGroup(0);
		assertTrue(picker.categoryList.isGroupExpanded(0));
		assertEquals(3, picker.categoryList.getExpandableListAdapter().getChildrenCount(0));
	}
}
