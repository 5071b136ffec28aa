/*
 * Checks the article digest in two places: the list opened from the splendid page and the "hot"
 * tab of HomeTabActivity2. Each article row holds four tag texts, and tapping one starts
 * ArticleActivity with that tag's zero-based index. firstRow forces a layout so the list has child
 * views to search, and tags joins the four texts with "|" for one comparison. The first test also
 * opens the issue and checks its page indicator and the URLs the pager's web views loaded. It then
 * flips between the first two pages to confirm the activity stays open.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The daily digest from the splendid page (and the older home's tab), an issue's articles. */
public class ArticleTest extends ServerTestBase {

	/** The first row of the list, laid out. */
	static View firstRow(ListView list) {
		// Without an explicit measure and layout the list has no child views; 480x2000 px leaves
		// room for the first article row to be created below any other rows.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows lacking tv_tag1 are not article rows and are skipped.
			if (list.getChildAt(i).findViewById(R.id.tv_tag1) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no article row");
	}

	static String tags(View row) {
		return ((TextView) row.findViewById(R.id.tv_tag1)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_tag2)).getText()
				+ "|" + ((TextView) row.findViewById(R.id.tv_tag3)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_tag4)).getText();
	}

	@Test
	public void anIssueOpensAtTheTappedArticle() throws Exception {
		final ArticleListActivity list = IdiomTest.open(ArticleListActivity.class,
				IdiomTest.fromSplendid(R.id.ll_article, ArticleListActivity.class));
		// Layout is only meaningful once loading has finished.
		waitUntil(() -> !list.isLoading);
		View row = firstRow(list.listView);
		assertEquals("冬季养生小常识|学成语的三个好办法|手机省电指南|周末去哪儿玩", tags(row));
		row.findViewById(R.id.tv_tag3).performClick();
		Intent issue = IdiomTest.next(list, ArticleActivity.class);
		// The third tag was tapped, so the index is 2.
		assertEquals(2, issue.getIntExtra("index", -1));
		ArticleActivity article = IdiomTest.open(ArticleActivity.class, issue);
		// One second of main-loop time lets delayed setup run; the indicator then reads "3/4",
		// index 2 shown one-based, out of four articles.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("3/4", RiddleTest.text(article, R.id.tv_page_indicator));
		// the pages load the issue's articles, the tapped one among them
		ViewGroup pages = (ViewGroup) article.findViewById(R.id.viewpager);
		ArrayList<String> loaded = new ArrayList<String>();
		// A ViewPager keeps only some pages as children, so the test checks that the tapped
		// article's URL is among those loaded rather than at a fixed position.
		for (int i = 0; i < pages.getChildCount(); i++) {
			loaded.add(shadowOf((WebView) pages.getChildAt(i).findViewById(R.id.webview)).getLastLoadedUrl());
		}
		assertTrue(loaded.toString(), loaded.contains(server.getBaseUrl() + "page/article?id=3"));
		// coming back to the first article now and then leaves the issue open
		for (int i = 0; i < 5; i++) {
			((ViewPager) pages).setCurrentItem(1, false);
			((ViewPager) pages).setCurrentItem(0, false);
		}
		assertFalse(article.isFinishing());
	}

	@Test
	public void theOlderHomeShowsTheDigestAsATab() throws Exception {
		final HomeTabActivity2 home = IdiomTest.open(HomeTabActivity2.class, new Intent());
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("hot");
		ShadowLooper.idleMainLooper();
		final ListView list = (ListView) home.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
		// The test treats the tab as loaded once its adapter holds at least three items.
		waitUntil(() -> list.getAdapter().getCount() > 2);
		View row = firstRow(list);
		assertEquals("冬季养生小常识|学成语的三个好办法|手机省电指南|周末去哪儿玩", tags(row));
		row.findViewById(R.id.tv_tag2).performClick();
		// The second tag gives index 1.
		assertEquals(1, IdiomTest.next(home, ArticleActivity.class).getIntExtra("index", -1));
	}
}
