package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The riddle game's rules: checking an answer, the hints of a day, pausing the countdown for a hint. */
public class RiddleRulesTest extends ServerTestBase {

	private static final String TODAY = WenwenUtils.formatIsoDate(new Date());

	/** As many tiles as the answer has characters, none of them in the answer. */
	private static String wrongTiles(RiddlePlayAcitivity game) {
		String tiles = "";
		for (String tile : game.prompts) {
			if (!game.currentRiddle.getAnswer().contains(tile) && tiles.length() < game.currentRiddle.getAnswer().length()) {
				tiles += tile;
			}
		}
		return tiles;
	}

	/** A game of the category 物品 (two-character answers): the picker dragged three names up. */
	private static RiddlePlayAcitivity gameOfThings() throws Exception {
		final RiddlesPlayBeforeActivity before = IdiomTest.open(RiddlesPlayBeforeActivity.class, new Intent());
		before.findViewById(R.id.select_type).performClick();
		View picker = ShadowDialog.getLatestDialog().findViewById(R.id.minute_pv);
		picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int i = 1; i <= 3; i++) {
			picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000 * i, 0));
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_tv).performClick();
		assertEquals("物品", before.typeView.getText().toString());
		before.findViewById(R.id.start_play).performClick();
		waitUntil(() -> shadowOf(before).peekNextStartedActivity() != null);
		return IdiomTest.open(RiddlePlayAcitivity.class, IdiomTest.next(before, RiddlePlayAcitivity.class));
	}

	@Test
	public void answersAreCheckedWhenTheSlotsAreFull() throws Exception {
		RiddlePlayAcitivity game = gameOfThings();
		String answer = game.currentRiddle.getAnswer();
		// a tile taken back frees its slot; a tile can't fill two slots
		String wrong = wrongTiles(game).substring(0, 1);
		RiddleTest.spell(game, wrong);
		RiddleTest.spell(game, wrong);
		assertEquals(1, game.chosenLetters.size());
		game.slotView1.performClick();
		assertEquals("", game.slotView1.getText().toString());
		assertTrue(game.selectedPositions.isEmpty());
		RiddleTest.spell(game, answer);
		assertEquals(View.VISIBLE, game.resultView.getVisibility());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals("1/1", RiddleTest.text(game, R.id.count));

		// a full wrong answer counts as a mistake and moves on (to a riddle the game loaded meanwhile)
		final RiddlePlayAcitivity playing = game;
		waitUntil(() -> playing.riddles.size() > 2);
		RiddleTest.spell(game, wrongTiles(game));
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(1, game.failedRiddles.size());
		assertEquals("1/2", RiddleTest.text(game, R.id.count));
	}

	/** Uses a hint on the current riddle and returns the search it opens. */
	private static Intent useHint(RiddlePlayAcitivity game) {
		game.findViewById(R.id.help).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void hintsAreCountedPerDay() throws Exception {
		PrefsHelper.putInt2(TODAY, 1);
		RiddlePlayAcitivity game = RiddleTest.startGame(new Intent());
		assertEquals("锦囊：1", RiddleTest.text(game, R.id.help));
		Intent hint = useHint(game);
		assertEquals(SearchDetailActivity.class.getName(), hint.getComponent().getClassName());
		assertTrue(hint.getStringExtra("query").startsWith("猜谜语 " + game.currentRiddle.getFace().substring(0, 3)));
		assertTrue(hint.getBooleanExtra("riddle", false));
		assertEquals(0, PrefsHelper.getInt(TODAY));
		assertFalse(game.findViewById(R.id.help).isEnabled());

		shadowOf(game).receiveResult(hint, 0, null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		Intent result = RiddleTest.timeUp(game);
		assertEquals(1, result.getIntExtra("used", 0));
		// none left today, in the next game too
		RiddlePlayAcitivity next = RiddleTest.startGame(new Intent());
		assertEquals("锦囊：0", RiddleTest.text(next, R.id.help));
		assertFalse(next.findViewById(R.id.help).isEnabled());
	}

	@Test
	public void theCountdownPausesForAHintAndResumesAfter() throws Exception {
		RiddlePlayAcitivity game = RiddleTest.startGame(new Intent());
		ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
		assertEquals("2:55", game.timeView.getText().toString());
		Intent hint = useHint(game);
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals("2:55", game.timeView.getText().toString());

		// back from the search the answer's tiles are marked, and "继续游戏" lets the time run on
		shadowOf(game).receiveResult(hint, 0, null);
		StringBuilder marked = new StringBuilder();
		for (int i = 0; i < game.prompts.size(); i++) {
			TextView tile = (TextView) game.answerAdapter.getView(i, null, null).findViewById(R.id.character);
			if (tile.getCurrentTextColor() == Color.GREEN) {
				marked.append(tile.getText());
			}
		}
		assertEquals(game.currentRiddle.getAnswer().length(), marked.length());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals("2:52", game.timeView.getText().toString());
	}
}
