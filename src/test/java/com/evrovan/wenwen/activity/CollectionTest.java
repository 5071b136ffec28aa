/*
 * Adds question 4 to the favourites from its share dialog, then a poem from the poetry screen's
 * share dialog. Each add is checked in the server's "favorites" store, keyed by user.
 * CollectionActivity must then list both entries, and each row opens the right screen.
 * favouriteOfQuestion4 opens the question's detail and returns the share dialog's favourite item.
 * That item is reused to show that a repeat is refused and that a failed add can be retried. The
 * last test checks the empty view when the user has no favourites.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A question and a poem added to the favourites from their share dialogs, then listed and opened. */
public class CollectionTest extends ServerTestBase {

	/** The favourite item of the share dialog of question 4. */
	private View favouriteOfQuestion4() throws Exception {
		Intent intent = new Intent(app, QuestionDetailActivity.class).putExtra("qid", "4");
		final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent)
				.setup().get();
		// clickMenuItem returns whether the click was handled, so the share item is tried
		// repeatedly until the detail accepts it and a dialog exists to read from.
		waitUntil(() -> shadowOf(detail).clickMenuItem(R.id.question_detail_share));
		return ShadowDialog.getLatestDialog().findViewById(R.id.ll_collection);
	}

	@Test
	public void addFromShareDialogListAndOpen() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "10002");
		View favourite = favouriteOfQuestion4();
		favourite.performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// A second tap is refused locally, and the store still holds exactly one entry for user
		// 10002.
		favourite.performClick();
		assertEquals("已经收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StartTest.<Map<String, List<?>>>stored(server, "favorites").get("10002").size());

		// and a written poem, from its own share dialog
		PoetryActivity poetry = IdiomTest.open(PoetryActivity.class, new Intent());
		PoetryTest.awaitPoem(poetry, null);
		PoetryTest.write(poetry, "春风");
		poetry.findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_collection).performClick();
		// The poem's entry is added asynchronously, so the test waits until the user's store holds
		// two.
		waitUntil(() -> StartTest.<Map<String, List<?>>>stored(server, "favorites").get("10002").size() == 2);

		final CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		waitUntil(() -> list.items.size() == 2);
		// populateItems creates the list's child views so they can be walked below.
		shadowOf(list.listView).populateItems();
		View row = null;
		View poem = null;
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			Object holder = list.listView.getChildAt(i).getTag();
			// Only rows tagged with a CollectionViewHolder are entries; the question is told apart
			// by its title, and the other entry is the poem.
			if (holder instanceof CollectionViewHolder) {
				if ("成都有哪些值得去的地方？".equals(((CollectionViewHolder) holder).titleView.getText().toString())) {
					row = list.listView.getChildAt(i);
				} else {
					poem = list.listView.getChildAt(i);
				}
			}
		}
		// the poem's row opens the poem
		poem.performClick();
		PoetryActivity shown = IdiomTest.open(PoetryActivity.class, shadowOf(list).getNextStartedActivity());
		// The poem opened from its favourite must have the same lines as the one written.
		assertEquals(poetry.lineList, shown.lineList);
		row.performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("qid"));
		// Questions opened from the favourites carry message_type 15.
		assertEquals(15, next.getIntExtra("message_type", 0));
	}

	@Test
	public void aFavouriteThatFailedCanBeAddedLater() throws Exception {
		// not logged in, the server refuses it
		View favourite = favouriteOfQuestion4();
		// Signed out, the server refuses the add and a failure toast shows.
		favourite.performClick();
		waitUntil(() -> "收藏失败，请再尝试".equals(ShadowToast.getTextOfLatestToast()));
		AskTest.login(app, server.getBaseUrl(), "10002");
		// The same item works after login, so the earlier failure did not mark the question as
		// collected.
		favourite.performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noFavouritesShowTheEmptyView() throws Exception {
		AskTest.login(app, server.getBaseUrl(), "10002");
		final CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		// The empty view appears only once the load has ended with nothing to show.
		waitUntil(() -> list.listView.getEmptyView() != null);
		assertEquals(list.getString(R.string.no_message_found), ((TextView) list.listView.getEmptyView()
				.findViewById(R.id.iv_wenwen_error_info_title)).getText().toString());
		// With no items there is nothing more to page in.
		assertEquals(false, list.canLoadMore);
	}
}
