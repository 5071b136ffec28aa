package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The poem's channel key: its form (five or seven characters, heads or moving heads) and its theme. */
public class PoetryRulesTest extends ServerTestBase {

	private static void choose(PoetryActivity poetry, int row, int index) {
		poetry.findViewById(row).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, index, index);
	}

	@Test
	public void theChosenFormAndThemeMakeTheKey() throws Exception {
		PoetryActivity poetry = IdiomTest.open(PoetryActivity.class, new Intent());
		PoetryTest.awaitPoem(poetry, null);

		// five characters with the heads first and friendship, as the choices start
		PoetryTest.write(poetry, "春夜花红");
		assertTrue(poetry.poems.get(0).getUrl().endsWith("&wyct_friend=true"));
		assertEquals(5, poetry.lineList.get(0).length());

		// seven characters with moving heads, love
		poetry.writePoetryView.performClick();
		choose(poetry, R.id.type, 3);
		choose(poetry, R.id.action, 1);
		PoetryTest.write(poetry, "曾是花下");
		assertTrue(poetry.poems.get(0).getUrl().endsWith("&qydj_lover=true"));
		for (int i = 0; i < 4; i++) {
			assertEquals("曾是花下".charAt(i), poetry.lineList.get(i).charAt(i));
			assertEquals(7, poetry.lineList.get(i).length());
		}
	}
}
