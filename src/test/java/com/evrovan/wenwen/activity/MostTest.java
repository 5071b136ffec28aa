/*
 * Opens the world-record screens from the splendid page through IdiomTest helpers and checks what
 * the server returns: the category grid, one category's record list, and the search screen's
 * results and empty view, plus the older search screen. titles turns a record list into one
 * bracketed string, so each list is checked by a single comparison.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.Sjzz;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** World records from the splendid page: categories, a category's list, the search. */
public class MostTest extends ServerTestBase {

	static String titles(List<Sjzz> records) {
		ArrayList<String> titles = new ArrayList<String>();
		for (Sjzz record : records) {
			titles.add(record.getTitle());
		}
		// ArrayList.toString gives the form "[a, b]", matching the expected strings below.
		return titles.toString();
	}

	@Test
	public void categoriesListsAndSearch() throws Exception {
		MostGridAcitivity grid = IdiomTest.open(MostGridAcitivity.class,
				IdiomTest.fromSplendid(R.id.ll_most, MostGridAcitivity.class));
		ListView categories = (ListView) grid.findViewById(R.id.most_category);
		categories.measure(0, 0);
		// Measuring and laying out the list over 480 by 3000 makes it create child views for all
		// its rows; without a layout getChildAt finds no rows.
		categories.layout(0, 0, 480, 3000);
		assertEquals(2 + 5, categories.getCount()); // ten categories two a row, a header and a footer
		// Child 2 is the row checked here; its first cell is the 世界最长 category, whose two records
		// the list shows.
		View row = categories.getChildAt(2);
		assertEquals("世界最长", ((TextView) row.findViewById(R.id.category_name1)).getText().toString());
		Thread.sleep(500); // a tap within half a second of the last one is ignored
		row.findViewById(R.id.v1).performClick();
		final MostListActivity list = IdiomTest.open(MostListActivity.class, IdiomTest.next(grid, MostListActivity.class));
		waitUntil(() -> !list.loading);
		assertEquals("[世界最长的河流, 世界最长的城墙]", titles(list.items));

		list.findViewById(R.id.most_search_splenid).performClick();
		final MostListSearchActivity1 search = IdiomTest.open(MostListSearchActivity1.class,
				IdiomTest.next(list, MostListSearchActivity1.class));
		((EditText) search.findViewById(R.id.most_query)).setText("最大");
		waitUntil(() -> !search.loading);
		assertEquals("[世界最大的沙漠, 世界最大的动物]", titles(search.results));
		assertEquals(View.GONE, search.emptyView.getVisibility());
		((EditText) search.findViewById(R.id.most_query)).setText("火星");
		waitUntil(() -> !search.loading);
		// A query that matches no record shows the empty view that was hidden for the previous
		// query.
		assertEquals(View.VISIBLE, search.emptyView.getVisibility());
	}

	@Test
	public void olderSearchListsACategory() throws Exception {
		// The older search screen needs no extras; the query lists the one record of the category
		// it matches.
		final MostListSearchActivity search = IdiomTest.open(MostListSearchActivity.class, new Intent());
		((EditText) search.findViewById(R.id.most_query)).setText("建筑");
		waitUntil(() -> !search.results.isEmpty());
		assertEquals("[世界最长的城墙]", titles(search.results));
	}
}
