package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The acrostic poem from the splendid page (none where a head has no stored line), and a verse's detail page. */
public class PoetryTest extends ServerTestBase {

	/** Waits for a new poem, or for the answer that there is none, and lets its animation end. */
	static void awaitPoem(final PoetryActivity poetry, final List<?> before) throws Exception {
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return poetry.showingError || (poetry.poems != null && poetry.poems != before);
		});
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Opens write mode, types the heads and asks for the poem. */
	static void write(PoetryActivity poetry, String heads) throws Exception {
		poetry.writePoetryView.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, poetry.inputEdit.getVisibility());
		poetry.inputEdit.setText(heads);
		List<?> before = poetry.poems;
		Thread.sleep(1000); // the button ignores a tap within a second of the last one
		poetry.ensureView.performClick();
		awaitPoem(poetry, before);
	}

	static String heads(List<String> lines) {
		StringBuilder heads = new StringBuilder();
		for (String line : lines) {
			heads.append(line.charAt(0));
		}
		return heads.toString();
	}

	@Test
	public void writesAnAcrosticPoem() throws Exception {
		PoetryActivity poetry = IdiomTest.open(PoetryActivity.class,
				IdiomTest.fromSplendid(R.id.ll_poetry, PoetryActivity.class));
		// the sample's heads first ("有问题来问问"): the stored verses have no line for 题, so no poem
		awaitPoem(poetry, null);
		assertTrue(poetry.showingError);
		assertEquals(View.VISIBLE, poetry.findViewById(R.id.nopoem).getVisibility());
		// two heads make a poem of four lines
		write(poetry, "春风");
		assertEquals(4, poetry.lineList.size());
		assertTrue(heads(poetry.lineList).startsWith("春风"));
		// the poem shows, and the write button is back
		assertEquals(View.GONE, poetry.inputEdit.getVisibility());
		assertEquals(View.VISIBLE, poetry.writePoetryView.getVisibility());
	}

	@Test
	public void verseDetailShowsItsAnnotation() throws Exception {
		Intent results = new Intent(app, SearchDetailActivity.class).putExtra("query", "床前明月光");
		final SearchDetailActivity page = Robolectric.buildActivity(SearchDetailActivity.class, results).setup().get();
		waitUntil(() -> page.rawData != null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		page.findViewById(R.id.ll_poetry_more1).performClick();
		PoetryPopUpActivity verse = IdiomTest.open(PoetryPopUpActivity.class, shadowOf(page).getNextStartedActivity());
		assertEquals("静夜思", RiddleTest.text(verse, R.id.poetry_more_title));
		assertEquals("李白", RiddleTest.text(verse, R.id.poetry_more_tv_poem));
		verse.annotationButton.performClick();
		assertTrue(verse.popupTextView.getText().toString().contains("诗人望月思念故乡。"));
	}
}
