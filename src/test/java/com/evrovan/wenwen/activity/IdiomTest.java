package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.container.IdomContainer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Idioms from the splendid page: the chain game, and the idiom query with its list. */
public class IdiomTest extends ServerTestBase {

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen the activity started, checked to be of the given class. */
	static Intent next(Activity activity, Class<?> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The splendid page's entry with the given id, opened from the home screen. */
	static Intent fromSplendid(int entry, Class<?> expected) throws Exception {
		HomeTabActivity home = open(HomeTabActivity.class, new Intent().putExtra("from_splash", true));
		Thread.sleep(500); // the page ignores a tap within half a second of the last one
		home.findViewById(entry).performClick();
		return next(home, expected);
	}

	static String names(List<?> idioms) {
		ArrayList<String> names = new ArrayList<String>();
		for (Object idiom : idioms) {
			names.add(((IdomContainer.Idiom) idiom).getName());
		}
		return names.toString();
	}

	/** Taps the character box (as a user does, which selects it) and types the character. */
	static void type(SearchIdomActivity input, EditText box, String character) {
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		box.setText(character);
	}

	/** Starts the search and returns the screen it opens. */
	static Intent search(final SearchIdomActivity input) throws Exception {
		Thread.sleep(1000); // the app ignores a search within a second of the last one
		input.searchButton.performClick();
		waitUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
		return shadowOf(input).getNextStartedActivity();
	}

	static ListView group(ActivityPlayIdom1 game, int page) {
		return (ListView) game.groupPager.getChildAt(page).findViewById(R.id.lv_idom);
	}

	@Test
	public void chainGame() throws Exception {
		IdomsActivity idioms = open(IdomsActivity.class, fromSplendid(R.id.ll_idiom, IdomsActivity.class));
		idioms.findViewById(R.id.ll_idom_play).performClick();
		SearchIdomActivity input = open(SearchIdomActivity.class, next(idioms, SearchIdomActivity.class));
		// 一 as the first character, chained forward by the same character (the default choices)
		type(input, input.charInput1, "一");
		Intent play = search(input);
		assertEquals(ActivityPlayIdom1.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("type", -1));
		final ActivityPlayIdom1 game = open(ActivityPlayIdom1.class, play);
		assertEquals("[一举两得, 一心一意, 一马当先]", names(game.groups.get(0)));

		// picking 一心一意 offers the idioms that start with 意, and puts its card on the strip
		group(game, 0).performItemClick(null, 1, 1);
		waitUntil(() -> game.groups.size() == 2);
		assertEquals("[意气风发]", names(game.groups.get(1)));
		assertEquals("一心一意", game.cards.get(3).getText());
	}

	@Test
	public void queryListsTheIdiomsWithTheCharacterInItsPlace() throws Exception {
		IdomsActivity idioms = open(IdomsActivity.class, fromSplendid(R.id.ll_idiom, IdomsActivity.class));
		idioms.findViewById(R.id.ll_idom_search).performClick();
		SearchIdomActivity1 input = open(SearchIdomActivity1.class, next(idioms, SearchIdomActivity1.class));
		type(input, input.charInput2, "心");
		Intent list = search(input);
		assertEquals(IdomListActivity1.class.getName(), list.getComponent().getClassName());
		IdomListActivity1 page = open(IdomListActivity1.class, list);
		LinearLayout rows = page.idiomLayout;
		ArrayList<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.idom_content)).getText().toString());
		}
		assertEquals("[一心一意, 问心无愧, 三心二意]", shown.toString());
		assertEquals("到底啦", page.moreText.getText().toString());
	}

	@Test
	public void olderChainGame() throws Exception {
		SearchIdomActivity input = open(SearchIdomActivity.class, new Intent());
		type(input, input.charInput1, "一");
		Intent play = search(input).setClass(app, ActivityPlayIdom.class);
		final ActivityPlayIdom game = open(ActivityPlayIdom.class, play);
		ListView first = (ListView) game.viewPager.getChildAt(0).findViewById(R.id.lv_idom);
		first.performItemClick(null, 1, 1);
		waitUntil(() -> game.idiomContents.size() == 2);
		assertEquals("[意气风发]", names(game.idiomContents.get(1)));
	}
}
