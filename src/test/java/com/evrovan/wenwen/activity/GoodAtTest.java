/*
 * Tests adding and deleting good-at keywords, starting from a logged-in profile. The test opens
 * the profile screen and taps its good-at button, then builds the keyword screen from the intent
 * that the profile started. On that screen it tries a duplicate word, adds a padded word and
 * deletes the first word after confirming. After each change it checks the grid count and the
 * stored keyword set. Finally it hands the keyword screen's result back to the profile, which must
 * show the new list.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Store;

/** Good-at keywords added and deleted from the profile settings. */
public class GoodAtTest extends ServerTestBase {

	@Test
	public void keywordIsAddedAndDeleted() throws Exception {
		StartTest.logIn(server, app, "10001");
		// The user record is fetched once here, and the later set checks read lin.keywords again
		// after each edit.
		final Store.UserRec lin = StartTest.<Map<String, Store.UserRec>>stored(server, "users").get("10001");
		final PersonalSettingActivity personal = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		// Tapping waits until the profile has given its keyword grid an adapter, which shows the
		// screen has loaded.
		waitUntil(() -> personal.keywordGrid.getAdapter() != null);
		personal.findViewById(R.id.goodatbutton).performClick();
		Intent open = shadowOf(personal).getNextStartedActivity();
		// The keyword screen is built from the exact intent the profile started. `open` is kept so
		// the result can be matched to this request at the end.
		final GoodAtSettingActivity goodAt = Robolectric.buildActivity(GoodAtSettingActivity.class, open).setup().get();
		final GridView grid = (GridView) goodAt.findViewById(R.id.gridview);
		// The count of 3 is the two existing keywords (美食 and 旅游, as the later set shows) plus the
		// free slot at position 2.
		assertEquals(3, grid.getAdapter().getCount());

		// the free slot opens the input; a word the user has already is refused
		shadowOf(grid).performItemClick(2);
		assertEquals(View.VISIBLE, goodAt.editLayout.getVisibility());
		goodAt.inputText.setText("旅游");
		goodAt.findViewById(R.id.btn_ok).performClick();
		assertEquals("该内容已经添加过了", ShadowToast.getTextOfLatestToast());
		// The word has spaces around it, but the stored set below holds it without them, so the
		// add trims its input.
		goodAt.inputText.setText(" 摄影 ");
		goodAt.findViewById(R.id.btn_ok).performClick();
		// The count of 4 is three keywords plus the free slot.
		waitUntil(() -> grid.getAdapter().getCount() == 4);
		// the list goes as one set of values
		assertEquals(new HashSet<String>(Arrays.asList("美食", "旅游", "摄影")), new HashSet<String>(lin.keywords));
		// The success toast is read only after the main looper is advanced by one second, which
		// lets the main-thread work queued behind the grid update run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// a word is deleted once confirmed
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		// The count drops back to 3: two keywords plus the free slot.
		waitUntil(() -> grid.getAdapter().getCount() == 3);
		assertEquals(new HashSet<String>(Arrays.asList("旅游", "摄影")), new HashSet<String>(lin.keywords));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// the profile shows the new list
		shadowOf(personal).receiveResult(open, Activity.RESULT_OK, shadowOf(goodAt).getResultIntent());
		assertEquals(2, personal.keywordGrid.getAdapter().getCount());
	}
}
