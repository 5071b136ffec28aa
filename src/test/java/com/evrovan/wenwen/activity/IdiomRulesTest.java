package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The idiom chain choices: same character or same sound, forward or backward. */
public class IdiomRulesTest extends ServerTestBase {

	/** Picks entry index of the choice list that the row opens. */
	private static void choose(SearchIdomActivity input, int row, int index) {
		input.findViewById(row).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, index, index);
	}

	@Test
	public void backwardBySoundSearchesTheChosenReading() throws Exception {
		final SearchIdomActivity input = IdiomTest.open(SearchIdomActivity.class, new Intent());
		IdiomTest.type(input, input.charInput1, "强");
		choose(input, R.id.play, 1); // 逆接
		choose(input, R.id.category, 1); // 同音: the readings of 强 are offered
		waitUntil(() -> input.spellView.getVisibility() == View.VISIBLE);
		assertEquals("[qiáng]", input.spellTypeView.getText().toString());
		choose(input, R.id.spell, 1);
		Intent play = IdiomTest.search(input);
		assertEquals(2, play.getIntExtra("type", -1));
		assertEquals("[强词夺理]", IdiomTest.names((ArrayList<?>) play.getSerializableExtra("idioms")));
	}

	@Test
	public void aSearchAfterOneThatFoundNothingKeepsTheChoices() throws Exception {
		final SearchIdomActivity input = IdiomTest.open(SearchIdomActivity.class, new Intent());
		IdiomTest.type(input, input.charInput1, "龟");
		Thread.sleep(1000); // the app ignores a search within a second of the last one
		input.searchButton.performClick();
		waitUntil(() -> "这个字有点难，试试别的字吧".equals(ShadowToast.getTextOfLatestToast()));
		IdiomTest.type(input, input.charInput2, "心");
		assertEquals(1, IdiomTest.search(input).getIntExtra("type", -1)); // still 同字顺接
	}

	/** The game after a search for 一, of the given type; 一心一意 picked on the first page. */
	private static ActivityPlayIdom1 pickAfter(Intent play, int type) throws Exception {
		final ActivityPlayIdom1 game = IdiomTest.open(ActivityPlayIdom1.class, new Intent(play).putExtra("type", type));
		IdiomTest.group(game, 0).performItemClick(null, 1, 1);
		waitUntil(() -> !game.isBusy);
		return game;
	}

	@Test
	public void theGameJoinsByTheChosenType() throws Exception {
		SearchIdomActivity input = IdiomTest.open(SearchIdomActivity.class, new Intent());
		IdiomTest.type(input, input.charInput1, "一");
		Intent play = IdiomTest.search(input);
		// same sound forward: idioms that start with yi in any tone
		assertEquals("[一举两得, 一马当先, 意气风发]", IdiomTest.names(pickAfter(play, 3).groups.get(1)));
		// same sound backward: idioms that end with yi
		assertEquals("[三心二意]", IdiomTest.names(pickAfter(play, 2).groups.get(1)));
		// same character backward: none ends with 一
		ActivityPlayIdom1 game = pickAfter(play, 0);
		assertEquals(1, game.groups.size());
		assertEquals("该词无法继续了，试试别的", ShadowToast.getTextOfLatestToast());
	}
}
