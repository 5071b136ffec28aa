package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.view.RiddleMistakeDialog;
import com.evrovan.wenwen.view.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Riddles from the splendid page: a round of the game with its result, and the riddle search. */
public class RiddleTest extends ServerTestBase {

	/** Starts a game from its setup screen (any category) and returns it. */
	static RiddlePlayAcitivity startGame(Intent setup) throws Exception {
		final RiddlesPlayBeforeActivity before = IdiomTest.open(RiddlesPlayBeforeActivity.class, setup);
		before.findViewById(R.id.start_play).performClick();
		waitUntil(() -> shadowOf(before).peekNextStartedActivity() != null);
		return IdiomTest.open(RiddlePlayAcitivity.class, IdiomTest.next(before, RiddlePlayAcitivity.class));
	}

	/** Taps the tiles that spell the text. */
	static void spell(RiddlePlayAcitivity game, String text) {
		GridView grid = (GridView) game.findViewById(R.id.answers);
		for (int i = 0; i < text.length(); i++) {
			int tile = game.prompts.indexOf(text.substring(i, i + 1));
			grid.performItemClick(null, tile, tile);
		}
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Lets the three minutes run out (the ticks lag a little behind the clock) and opens the result screen. */
	static Intent timeUp(RiddlePlayAcitivity game) {
		ShadowLooper.idleMainLooper(185, TimeUnit.SECONDS);
		assertEquals("0:00", game.timeView.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		return IdiomTest.next(game, RiddlerResultActivity.class);
	}

	@Test
	public void aRoundAndItsResult() throws Exception {
		RiddleParentActivity riddles = IdiomTest.open(RiddleParentActivity.class,
				IdiomTest.fromSplendid(R.id.ll_riddle, RiddleParentActivity.class));
		riddles.findViewById(R.id.ll_riddle_play).performClick();
		Intent setup = IdiomTest.next(riddles, RiddlesPlayBeforeActivity.class);
		RiddlePlayAcitivity game = startGame(setup);
		assertEquals(24, game.prompts.size());
		assertTrue(text(game, R.id.riddle_content).startsWith(game.currentRiddle.getFace() + "  ["));
		spell(game, game.currentRiddle.getAnswer());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals("1/1", text(game, R.id.count));

		// the riddle on screen when the time runs out counts as a mistake
		Intent result = timeUp(game);
		assertEquals(2, result.getIntExtra("total", 0));
		RiddlerResultActivity screen = IdiomTest.open(RiddlerResultActivity.class, result);
		assertEquals("50%", text(screen, R.id.percent));
		assertEquals("3分钟内回答了1题", text(screen, R.id.score));
		// no hint used while five are left today: the comment suggests them
		assertTrue(text(screen, R.id.coments).contains("锦囊"));
		screen.findViewById(R.id.b3).performClick();
		ListView mistakes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.wl);
		assertTrue(ShadowDialog.getLatestDialog() instanceof RiddleMistakeDialog);
		assertEquals(1, mistakes.getAdapter().getCount() - 1); // the list ends with a footer
		screen.findViewById(R.id.b1).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}

	@Test
	public void searchFindsRiddles() throws Exception {
		RiddleParentActivity riddles = IdiomTest.open(RiddleParentActivity.class,
				IdiomTest.fromSplendid(R.id.ll_riddle, RiddleParentActivity.class));
		riddles.findViewById(R.id.ll_riddle_search).performClick();
		final RiddleSearchActivity search = IdiomTest.open(RiddleSearchActivity.class,
				IdiomTest.next(riddles, RiddleSearchActivity.class));
		((EditText) search.findViewById(R.id.riddle_query)).setText("筷子");
		waitUntil(() -> !search.results.isEmpty());
		assertEquals("身体细长，兄弟成双，光爱吃菜，不爱喝汤", search.results.get(0).getFace());
		search.resultList.measure(0, 0);
		search.resultList.layout(0, 0, 480, 800);
		assertEquals("分享", text(search, R.id.riddle_delete));
		search.findViewById(R.id.riddle_delete).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}
}
