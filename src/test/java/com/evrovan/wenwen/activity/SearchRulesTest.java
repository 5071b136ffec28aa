/*
 * Checks how SearchDetailActivity turns the server's answer into result cards, and the search
 * history that SearchActivity keeps. results() opens the detail page with the query as an intent
 * extra and waits for rawData. It then idles the main looper so the cards are built. cards() reads
 * which ids of CARDS are visible and renders them as "query: [names]", so one assertEquals
 * compares the whole outcome. Some tests first edit the server's stored questions through
 * StartTest.change so that paging paths can be reached.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The rules of the search pages: which card each part of the answer builds, the history, the no-result path. */
public class SearchRulesTest extends ServerTestBase {

	/**
	 * The card ids that cards() checks, in this order. The names in each expected string follow
	 * this array rather than the screen, which is why ittime_question comes before idoms. Views
	 * left out of this array, such as comicb, are never reported.
	 */
	static final int[] CARDS = { R.id.noresult, R.id.baike, R.id.ruobaike, R.id.dianping, R.id.traffic, R.id.vr,
			R.id.similar_question, R.id.ittime_question, R.id.riddle, R.id.poetrys, R.id.poetrys2, R.id.idoms,
			R.id.firetel, R.id.sjzz };

	/**
	 * Waiting on rawData only shows that the server's answer has arrived. Idling the looper for
	 * one second then runs what was posted after it. Without that step a card could still be
	 * hidden when its visibility is read.
	 */
	SearchDetailActivity results(String query) throws Exception {
		Intent intent = new Intent(app, SearchDetailActivity.class).putExtra("query", query);
		final SearchDetailActivity page = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
		waitUntil(() -> page.rawData != null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return page;
	}

	/**
	 * Every id in CARDS must exist in the layout, since a null from findViewById would throw here.
	 * Resource entry names, for example R.id.baike giving "baike", keep the result readable in a
	 * failure message.
	 */
	String cards(String query) throws Exception {
		SearchDetailActivity page = results(query);
		List<String> shown = new ArrayList<String>();
		for (int id : CARDS) {
			if (page.findViewById(id).getVisibility() == View.VISIBLE) {
				shown.add(page.getResources().getResourceEntryName(id));
			}
		}
		return query + ": " + shown;
	}

	@Test
	public void eachPartOfTheAnswerBuildsItsCard() throws Exception {
		assertEquals("长城: [baike, sjzz]", cards("长城")); // entry (and the record of the wall)
		assertEquals("熊猫吃什么: [ruobaike]", cards("熊猫吃什么")); // entry with a weight
		assertEquals("火锅: [dianping]", cards("火锅")); // vr dianping
		assertEquals("北京到上海: [traffic]", cards("北京到上海")); // vr traffic, cmd_id 50110
		assertEquals("北京到上海的航班: [vr]", cards("北京到上海的航班")); // vr with a url
		assertEquals("红烧肉: [similar_question]", cards("红烧肉")); // question list
		assertEquals("一心一意: [ittime_question, idoms]", cards("一心一意")); // a count without the list
		assertEquals("上下合: [riddle]", cards("上下合"));
		assertEquals("床前明月光: [poetrys]", cards("床前明月光")); // verses without a tag
		assertEquals("李白的诗: [poetrys2]", cards("李白的诗")); // verses with a tag
		assertEquals("中国电信客服: [firetel]", cards("中国电信客服"));
	}

	@Test
	public void oneEntryShowsItsParagraphsAndSeveralEntriesATypeList() throws Exception {
		SearchDetailActivity page = results("长城");
		ViewGroup tabs = (ViewGroup) page.findViewById(R.id.ll_type_container);
		assertEquals("历史", ((TextView) tabs.getChildAt(0)).getText().toString());
		// Clicking the first tab starts a page whose url extra ends with the entry's lid and the
		// tab's anchor, here lid=1001 and #history for 历史.
		tabs.getChildAt(0).performClick();
		assertEquals(true, shadowOf(page).getNextStartedActivity().getStringExtra("url").endsWith("lid=1001#history"));

		// A query that matches two entries shows a type list instead of paragraphs. The adapter
		// has two rows, and clicking position 1 switches the shown title to the second entry, 熊猫.
		page = results("长城熊猫");
		assertEquals("建筑", ((TextView) page.findViewById(R.id.tv_title_type)).getText().toString());
		ListView types = (ListView) page.findViewById(R.id.lv_list);
		assertEquals(2, types.getAdapter().getCount());
		types.performItemClick(null, 1, 1);
		assertEquals("熊猫", ((TextView) page.findViewById(R.id.tv_title_baike)).getText().toString());
	}

	@Test
	public void moreSimilarQuestionsAddThoseNotShown() throws Exception {
		// The card for 怎么 starts with three questions. The more button fetches the rest
		// asynchronously, here one more, and then the footer reads 到底啦.
		SearchDetailActivity page = results("怎么");
		final ViewGroup list = (ViewGroup) page.findViewById(R.id.ll_question_list);
		assertEquals(3, list.getChildCount());
		page.findViewById(R.id.q_search_more).performClick();
		waitUntil(() -> list.getChildCount() == 4);
		assertEquals("到底啦", ((TextView) page.findViewById(R.id.q_search_more_tv)).getText().toString());
	}

	@Test
	public void questionsShownByTheirCountEndWithAnEmptyPage() throws Exception {
		// ten questions about 一心一意: question 2 and nine more like it
		StartTest.<Map<String, Object>>change(server, "questions", questions -> {
			// The same object is stored under the keys 2-1 to 2-9, so all ten entries share one
			// record.
			Object second = questions.get("2");
			for (int i = 1; i < 10; i++) {
				questions.put("2-" + i, second);
			}
		});
		// frames only with the clock the test moves: the footer's animation runs while it loads
		ShadowChoreographer.setPaused(true);
		SearchDetailActivity page = results("一心一意");
		final TextView more = (TextView) page.findViewById(R.id.iq_search_more_tv);
		// The scroll-down bar reveals the footer, whose text turns to 更多 once the first page is
		// in. Tapping it loads the next page, which is empty, so the footer reads 到底啦 and is no
		// longer clickable.
		page.findViewById(R.id.bar_scrolldown).performClick();
		waitUntil(() -> "更多".equals(more.getText().toString()));
		page.findViewById(R.id.iq_search_more).performClick();
		waitUntil(() -> "到底啦".equals(more.getText().toString()));
		assertEquals(false, page.findViewById(R.id.iq_search_more).isClickable());
	}

	@Test
	public void historyKeepsTheTenNewestSearchesNewestFirst() throws Exception {
		SearchActivity search = SearchTest.openSearch();
		// a repeated search moves up; the eleventh drops the oldest
		for (String query : "q1 q2 q3 q1 q4 q5 q6 q7 q8 q9 q10 q11".split(" ")) {
			search.doSearch(query, false);
		}
		// Trace: q1 is searched again after q3, so it moves above q3. After q11 there are eleven
		// distinct queries, and q2, the oldest left, is dropped. The list is read back by a fresh
		// SearchActivity, so this is the stored order.
		assertEquals(Arrays.asList("q11", "q10", "q9", "q8", "q7", "q6", "q5", "q4", "q1", "q3"),
				SearchTest.openSearch().historyList);
	}

	@Test
	public void noResultOffersToAsk() throws Exception {
		// 量子猫 has no result, so only the noresult card shows and comicb stays gone. Tapping comic
		// carries the query on to AskAndAnswerActivity.
		SearchDetailActivity page = results("量子猫");
		assertEquals(View.VISIBLE, page.findViewById(R.id.noresult).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.comicb).getVisibility());
		page.findViewById(R.id.comic).performClick();
		Intent ask = shadowOf(page).getNextStartedActivity();
		assertEquals(AskAndAnswerActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("量子猫", ask.getStringExtra("query"));
	}
}
