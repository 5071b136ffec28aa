/*
 * Tests the search input screen. openSearch builds a new SearchActivity through setup();
 * SearchRulesTest uses it too, to read back historyList. In these tests historyList holds the
 * suggestions after typing and the stored history on a fresh open, and resultList shows those
 * rows. The voice test sets MainProcess's result text before opening the screen, and noVoice
 * resets MainProcess after every test so that text does not carry over.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrovan.speech.framework.MainProcess;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.utils.WenwenUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The search input screen: suggestions, history, clear history, voice query, ask from search. */
public class SearchTest extends ServerTestBase {

	@After
	public void noVoice() throws Exception {
		MainProcess.reset();
	}

	/**
	 * Each call gives a new screen that has gone through create, start and resume and has reloaded
	 * the stored history.
	 */
	static SearchActivity openSearch() {
		return Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
	}

	@Test
	public void suggestionOpensResultsAndHistoryCanBeCleared() throws Exception {
		final SearchActivity search = openSearch();
		search.queryInput.setText("红烧");
		// Suggestions come from the server asynchronously, and the row position is looked up
		// rather than fixed.
		waitUntil(() -> search.historyList.contains("红烧肉怎么做才不腻？"));
		search.resultList.performItemClick(null, search.historyList.indexOf("红烧肉怎么做才不腻？"), 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("红烧肉怎么做才不腻？", next.getStringExtra("query"));
		// Choosing a suggestion both starts the results page and finishes the search screen.
		assertTrue(search.isFinishing());

		// the next visit shows the query as history, the clear row under it
		SearchActivity again = openSearch();
		assertEquals(Arrays.asList("红烧肉怎么做才不腻？"), again.historyList);
		// The two rows are the single history entry and the clear row under it. Clicking position
		// 1 opens a confirmation dialog, and its OK button empties both the in-memory list and the
		// database history for this device id.
		assertEquals(2, again.resultList.getCount());
		again.resultList.performItemClick(null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		assertTrue(again.historyList.isEmpty());
		assertTrue(WenwenDbHelper.getInstance(app).getSearchHistory(WenwenUtils.getDeviceId(app)).isEmpty());
	}

	@Test
	public void voiceQueryFillsTheInput() throws Exception {
		MainProcess.setResultText("长城");
		// frames come only with the clock that the test moves, so the rings' endless animation keeps no idling busy
		ShadowChoreographer.setPaused(true);
		final SearchActivity search = openSearch();
		search.controlButton.performClick();
		waitUntil(() -> {
			// Each poll advances the main looper by 50 ms, so the recognised text posted to it is
			// delivered. Polling alone would not run it.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return "长城".equals(search.queryInput.getText().toString());
		});
	}

	@Test
	public void askButtonOpensTheAskScreenWithTheQuery() throws Exception {
		SearchActivity search = openSearch();
		search.queryInput.setText("熊猫吃什么");
		search.findViewById(R.id.btn_ask_question).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(AskAndAnswerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("熊猫吃什么", next.getStringExtra("query"));
		// The ask button adds type 1 and nohistory true on top of the query.
		assertEquals(1, next.getIntExtra("type", 0));
		assertTrue(next.getBooleanExtra("nohistory", false));
	}
}
