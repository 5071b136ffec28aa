/*
 * Each test opens SearchDetailActivity for one query and reads the card built from the server's
 * response. It then clicks an element and inspects the intent the click started. Most tests then
 * call assertReport, which reads the server's recorded reports by reflection. It checks that the
 * first report is of type "say" with the expected subtype, the expected value for one key, and a
 * rid starting with the query. Only reports.get(0) is read, so the click under test must be the
 * first report the server stored.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.Geo;
import com.evrovan.wenwen.global.WenWenApplictaion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Store;
import standin.WenwenServer;

/** The result page builds each card from the server's answer; a card opens its target and reports the tap. */
public class SearchResultsTest extends ServerTestBase {

	/**
	 * Returns once rawData is set, meaning the response has arrived. It then idles one more second
	 * of looper time so delayed card layout has run before texts are read.
	 */
	SearchDetailActivity results(String query) throws Exception {
		Intent intent = new Intent(app, SearchDetailActivity.class).putExtra("query", query);
		final SearchDetailActivity page = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
		waitUntil(() -> page.rawData != null);
		// the cards lay their text out after a short delay
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return page;
	}

	static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * performClick returns true only when a click listener ran, so a card without one fails here
	 * rather than yielding a null intent later.
	 */
	static Intent opened(Activity page, View view) {
		assertTrue(view.performClick());
		return shadowOf(page).getNextStartedActivity();
	}

	/** The parameters of the say report the server got with this subtype. */
	Map<String, List<String>> report(final String subtype) throws Exception {
		// Both store and reports are private, so reflection reaches them. The list is read live,
		// letting the poll below see reports that arrive after the click.
		Field field = WenwenServer.class.getDeclaredField("store");
		field.setAccessible(true);
		Store store = (Store) field.get(server);
		field = Store.class.getDeclaredField("reports");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		final List<Store.ReportRec> reports = (List<Store.ReportRec>) field.get(store);
		// Reporting follows the click asynchronously, so the poll waits for at least one stored
		// report.
		waitUntil(() -> !reports.isEmpty());
		Map<String, List<String>> params = reports.get(0).params;
		assertEquals("say", reports.get(0).type);
		assertEquals(subtype, params.get("subtype").get(0));
		return params;
	}

	/**
	 * The trailing space in the prefix means the query must be followed directly by a space. For
	 * example, a rid for "长城的历史" does not pass a check made with "长城".
	 */
	void assertReport(String subtype, String key, String value, String query) throws Exception {
		Map<String, List<String>> params = report(subtype);
		assertEquals(value, params.get(key).get(0));
		assertTrue(params.get("rid").get(0).startsWith("query=" + query + " "));
	}

	@Test
	public void baikeCellOpensTheEntry() throws Exception {
		SearchDetailActivity page = results("长城");
		assertEquals("长城", text(page, R.id.tv_title_baike));
		// The summary is split between the right and bottom text views, so they are joined before
		// checking how it starts.
		assertTrue((text(page, R.id.tv_baike_right) + text(page, R.id.tv_baike_bottom)).startsWith("长城是中国古代"));
		Intent web = opened(page, page.findViewById(R.id.ll_load_more));
		assertEquals(WebViewBaseActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("lid=1001"));
		assertReport("baike", "lid", "1001", "长城");
	}

	@Test
	public void baikeParagraphCardOpensTheSection() throws Exception {
		SearchDetailActivity page = results("长城的历史");
		assertEquals("长城历史", text(page, R.id.tv_title_baike));
		Intent web = opened(page, page.findViewById(R.id.ll_load_more));
		// The paragraph card adds a fragment naming the section to the same entry URL, and its
		// report uses subtype baikepara with the same lid.
		assertTrue(web.getStringExtra("url").endsWith("lid=1001#history"));
		assertReport("baikepara", "lid", "1001", "长城的历史");
	}

	@Test
	public void shopCardOpensTheMap() throws Exception {
		SearchDetailActivity page = results("火锅");
		assertEquals("老码头火锅", text(page, R.id.tv_shop_name));
		Intent web = opened(page, page.findViewById(R.id.ll_location));
		// The shop link is checked in full, including the map view parameter, and the report's
		// shop_url must equal it.
		assertEquals(server.getBaseUrl() + "page/shop?id=1&view=map", web.getStringExtra("url"));
		assertReport("vr", "shop_url", web.getStringExtra("url"), "火锅");
	}

	@Test
	public void trafficCardSearchesTheTripAndItsWebCardOpens() throws Exception {
		SearchDetailActivity page = results("北京到上海");
		// The train text starts a new search rather than a web page; its query is then fed back
		// through results.
		Intent trip = opened(page, page.findViewById(R.id.tv_traffic_train));
		assertEquals("北京到上海的列车", trip.getStringExtra("query"));

		page = results(trip.getStringExtra("query"));
		WebView vr = (WebView) page.findViewById(R.id.web);
		// the card loads its page once the blank one is done
		shadowOf(vr).getWebViewClient().onPageFinished(vr, "about:blank");
		assertTrue(shadowOf(vr).getLastLoadedUrl().startsWith(server.getBaseUrl() + "page/trip?"));
		Intent web = opened(page, page.findViewById(R.id.ll_vr_more));
		assertTrue(web.getStringExtra("url").startsWith(server.getBaseUrl() + "page/trip?"));
		// The web card's report carries the opened URL under "url", with the second query in its
		// rid.
		assertReport("vr", "url", web.getStringExtra("url"), "北京到上海的列车");
	}

	@Test
	public void autoAnswerOpensTheQuestion() throws Exception {
		SearchDetailActivity page = results("“一心一意”是什么意思？");
		ViewGroup list = (ViewGroup) page.findViewById(R.id.ll_question_list);
		// The first row of the question list holds the clickable question view, which opens qid 2.
		Intent question = opened(page, list.getChildAt(0).findViewById(R.id.q));
		assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
		assertEquals("2", question.getStringExtra("qid"));
		assertReport("autoanswer", "qid", "2", "“一心一意”是什么意思？");
	}

	@Test
	public void idiomOpensItsEntry() throws Exception {
		SearchDetailActivity page = results("一心");
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.idomsList);
		// The child view is built straight from the adapter, so the group need not be expanded for
		// its click to work.
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		Intent web = opened(page, child);
		assertTrue(web.getStringExtra("url").endsWith("lid=1"));
		assertReport("idiom", "lid", "1", "一心");
	}

	@Test
	public void firmPhoneDials() throws Exception {
		SearchDetailActivity page = results("中国移动电话");
		ViewGroup list = (ViewGroup) page.findViewById(R.id.ll_firmtel_list);
		Intent dial = opened(page, list.getChildAt(0));
		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in, and the number
		// is also reported under "tel".
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		assertReport("firm", "tel", "10086", "中国移动电话");
	}

	@Test
	public void aFirmWithAPlaceShowsHowFarItIs() throws Exception {
		((WenWenApplictaion) app).setGeo(new Geo(30.64, 104.04));
		SearchDetailActivity page = results("成都武侯区图书馆电话");
		View row = ((ViewGroup) page.findViewById(R.id.ll_firmtel_list)).getChildAt(0);
		assertEquals("成都武侯区图书馆", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.distance).getVisibility());
	}

	@Test
	public void verseOpensThePoem() throws Exception {
		SearchDetailActivity page = results("床前明月光");
		assertEquals("床前明月光，疑是地上霜。", text(page, R.id.poetry_i_tv_content1));
		// The verse card opens PoetryPopUpActivity; no report is checked for it.
		Intent poem = opened(page, page.findViewById(R.id.ll_poetry_more1));
		assertEquals(PoetryPopUpActivity.class.getName(), poem.getComponent().getClassName());
	}
	@Test
	public void weakBaikeCardOpensTheEntry() throws Exception {
		SearchDetailActivity page = results("熊猫吃什么");
		assertEquals("熊猫的百科", text(page, R.id.tv_title_ruobaike));
		Intent web = opened(page, page.findViewById(R.id.tv_ruobaike));
		assertTrue(web.getStringExtra("url").endsWith("lid=1002"));
		// This card's report is checked by its "weight" parameter rather than its lid.
		assertReport("baike", "weight", "40", "熊猫吃什么");
	}

	@Test
	public void relatedQuestionsLoadFromTheBarAndOpen() throws Exception {
		SearchDetailActivity page = results("一心一意");
		page.findViewById(R.id.bar_scrolldown).performClick();
		final ViewGroup list = (ViewGroup) page.findViewById(R.id.ll_iquestion_list);
		// The related questions load after the bar is tapped, so the poll waits until the first
		// row has its question view.
		waitUntil(() -> list.getChildAt(0).findViewById(R.id.q) != null);
		Intent question = opened(page, list.getChildAt(0).findViewById(R.id.q));
		assertEquals("2", question.getStringExtra("qid"));
	}

	@Test
	public void riddleCategoryShowsThreeAndOpensTheRest() throws Exception {
		SearchDetailActivity page = results("字谜");
		assertEquals(3, ((android.widget.ListView) page.findViewById(R.id.riddleList)).getAdapter().getCount());
		Intent more = opened(page, page.findViewById(R.id.ll_riddle_more));
		assertEquals(RiddleItemChild.class.getName(), more.getComponent().getClassName());
		// The page shows three riddles, but the "more" intent carries all four as a serializable
		// list.
		assertEquals(4, ((List<?>) more.getSerializableExtra("riddles")).size());

		// with twelve, the rest shows nine, and scrolling to its bottom adds the others from the tenth on
		ArrayList<Object> twelve = new ArrayList<Object>();
		// Three copies of the four riddles make twelve entries.
		for (int i = 0; i < 3; i++) {
			twelve.addAll((List<?>) more.getSerializableExtra("riddles"));
		}
		RiddleItemChild rest = Robolectric.buildActivity(RiddleItemChild.class, new Intent(more).putExtra("riddles", twelve))
				.setup().get();
		assertEquals(9, rest.adapter.getCount());
		AbsListView list = (AbsListView) rest.findViewById(R.id.riddleLists);
		// The listener is driven by hand. It first receives a scroll with all ten visible rows
		// (nine riddles and the footer), then the idle state; after that, the adapter holds all
		// twelve.
		RiddleChildScrollListener scrolling = new RiddleChildScrollListener(rest);
		scrolling.onScroll(list, 0, 10, 10); // the nine rows and the footer
		scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(12, rest.adapter.getCount());
	}

	@Test
	public void worldRecordOpensItsPage() throws Exception {
		SearchDetailActivity page = results("世界最高的山峰");
		assertEquals("世界最高的山峰", text(page, R.id.sjzz_imgtitle_tv));
		ViewGroup list = (ViewGroup) page.findViewById(R.id.ll_sjzz_list);
		// The first record's view opens a web page titled by the card, with the record's id in its
		// URL and in the report.
		Intent web = opened(page, list.getChildAt(0).findViewById(R.id.sjzz_list));
		assertEquals("世界之最", web.getStringExtra("title"));
		assertEquals(server.getBaseUrl() + "page/sjzz?id=2", web.getStringExtra("url"));
		assertReport("sjzz", "id", "2", "世界最高的山峰");
	}
}
