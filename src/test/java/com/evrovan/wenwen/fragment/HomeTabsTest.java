/*
 * Drives the four pages of HomeTabActivity and the digest of the older HomeTabActivity2 against
 * the test server. openPage stores the screen in home and finds a page by the tag
 * FragmentPagerAdapter gives, "android:switcher:<pager id>:<position>", so positions 0 to 3 are
 * Ask, Answer, Splendid and Me. rows() forces a layout so the ListView creates its rows, then
 * flattens their texts into one string for contains checks. WtloginStandIn's accounts are cleared
 * after every test.
 */
package com.evrovan.wenwen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.activity.CollectionActivity;
import com.evrovan.wenwen.activity.HomeTabActivity;
import com.evrovan.wenwen.activity.HomeTabActivity2;
import com.evrovan.wenwen.activity.LoginActivity;
import com.evrovan.wenwen.activity.MessageActivity;
import com.evrovan.wenwen.activity.PoetryActivity;
import com.evrovan.wenwen.activity.QuestionHistoryActivity;
import com.evrovan.wenwen.activity.SearchActivity;
import com.evrovan.wenwen.activity.SearchDetailActivity;
import com.evrovan.wenwen.activity.StartTest;
import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer;

import oicq.wlogin_sdk.request.WtloginStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The Ask, Answer, Splendid and Me pages of the home screen, with their content from the server. */
public class HomeTabsTest extends ServerTestBase {

	/**
	 * Set by openPage and read by nextScreen, categoryRow and the Me and Splendid tests, so those
	 * run only after a page is open.
	 */
	private FragmentActivity home;

	@After
	public void noQQAccounts() {
		WtloginStandIn.reset();
	}

	/** The home screen as the splash opens it, and its page at the given position. */
	@SuppressWarnings("unchecked")
	private <T extends BaseFragment> T openPage(int position) {
		Intent intent = new Intent();
		intent.putExtra("from_splash", true);
		home = Robolectric.buildActivity(HomeTabActivity.class, intent).setup().get();
		return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_home + ":" + position);
	}

	/** The texts the list's rows show (after a layout pass). */
	private static String rows(ListView list) {
		// A ListView adds no children until it is measured and laid out. A fixed 480x4000 pass
		// creates rows only for the items that fit, so texts of later rows can be missing.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			collect(list.getChildAt(i), texts);
		}
		return texts.toString();
	}

	/**
	 * Depth-first and in child order. A TextView, and so a button or an EditText, appends its text
	 * and then '|', and any other leaf adds nothing.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The first row of the category popup's group of that name. */
	private View categoryRow(AnswerFragment answer, String name) {
		// Scans the groups from 0 until the name matches. A missing name runs past the end and get
		// throws, so the categories must have loaded first. Child 0 is bound against a detached
		// FrameLayout parent.
		int group = 0;
		while (!name.equals(answer.categories.get(group).getName())) {
			group++;
		}
		return answer.categoryAdapter.getChildView(group, 0, false, null, new FrameLayout(home));
	}

	private String nextScreen() {
		// Consumes the next started intent. If nothing was started this throws, so the preceding
		// click must have started an activity.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void askPageShowsThePromptsAndOpensTheSearch() throws Exception {
		final AskFragment ask = openPage(0);
		// the topic and the prompts of the server's front cover (the prompts replace the built-in ones)
		waitUntil(() -> ask.topicTitles.contains("长城的历史") && "今天你问了吗".equals(ask.topic1Text.getText().toString()));
		View prompt = ask.topicsTitleList.getChildAt(0);
		assertEquals("长城的历史", ((TextView) prompt.findViewById(R.id.tv_topic)).getText().toString());
		prompt.performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchDetailActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("长城的历史", search.getStringExtra("query"));
		// Tapping the query box opens the plain search screen, not results.
		ask.queryEdit.performClick();
		assertEquals(SearchActivity.class.getName(), nextScreen());
	}

	@Test
	public void answerPageListsRecommendedAndCategoryQuestions() throws Exception {
		StartTest.logIn(server, app, "10001");
		final AnswerFragment answer = openPage(1);
		waitUntil(() -> !answer.questions.isEmpty());
		assertTrue(rows(answer.listView).contains("成都有哪些值得去的地方？"));

		// the category popup: 教育 > 语文
		answer.getView().findViewById(R.id.ll_category).performClick();
		waitUntil(() -> answer.categories.size() > 2);
		View row = categoryRow(answer, "教育");
		// the first row: 全部问题, 语文, 数学
		row.findViewById(R.id.tv_child2).performClick();
		// runUntil steps the looper task by task because the loading dialog keeps it from idling.
		// Once loading is false, categoryId holds 201 for 语文.
		StartTest.runUntil(() -> !answer.loading);
		assertEquals("201", answer.categoryId);
		String shown = rows(answer.listView);
		assertTrue(shown, shown.contains("“一心一意”是什么意思？"));
		assertTrue(shown, !shown.contains("成都有哪些值得去的地方？"));

		// 电脑网络 > 软件 has no questions: the list empties and the empty view shows
		row = categoryRow(answer, "电脑网络");
		row.findViewById(R.id.tv_child3).performClick();
		StartTest.runUntil(() -> !answer.loading);
		assertTrue(answer.questions.isEmpty());
		assertEquals(View.VISIBLE, answer.listView.getEmptyView().getVisibility());
		// then the server is gone (once the app's requests so far have been answered): the same view offers the retry
		endRequests();
		server.stop();
		row.findViewById(R.id.tv_child2).performClick();
		StartTest.runUntil(() -> !answer.loading);
		assertTrue(answer.listView.getEmptyView().findViewById(R.id.iv_wenwen_error_refresh_icon).hasOnClickListeners());
	}

	@Test
	public void splendidPageOpensItsEntries() throws Exception {
		StartTest.logIn(server, app, "10001");
		final SplendidFragment splendid = openPage(2);
		View page = splendid.getView();
		page.findViewById(R.id.ll_poetry).performClick();
		assertEquals(PoetryActivity.class.getName(), nextScreen());
		// The pause keeps the collection tap from being taken as a repeat of the poetry tap.
		Thread.sleep(600);
		page.findViewById(R.id.ll_collection).performClick();
		assertEquals(CollectionActivity.class.getName(), nextScreen());
		// the event entry comes with the update check; logged in it opens the event page
		waitUntil(() -> splendid.anivLayout.getVisibility() == View.VISIBLE);
		// a second tap within half a second counts as one
		Thread.sleep(600);
		splendid.anivLayout.performClick();
		Intent event = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewBaseActivity.class.getName(), event.getComponent().getClassName());
		assertTrue(event.getStringExtra("url").startsWith(server.getLuckyMoneyBaseUrl()));
	}

	@Test
	public void mePageShowsTheProfileAndItsLinks() throws Exception {
		// Account 10002 is both registered and reported as the QQ client's account, so the fast
		// login below picks it without any typing.
		WtloginStandIn.addAccount("10002", "secret", "ticket-mei");
		WtloginStandIn.setQQClientAccount("10002");
		MeFragment me = openPage(3);
		final View page = me.getView();
		// logged out, the page offers the login; the QQ client logs 阿梅 in
		page.findViewById(R.id.login).performClick();
		// The login screen is started for a result. The test builds LoginActivity from that intent
		// and feeds it the QQ client's result. Once it finishes, the test hands its result code
		// and intent back to home, as the system would.
		ShadowActivity.IntentForResult toLogin = shadowOf(home).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
		login.findViewById(R.id.btn_qq_fast_login).performClick();
		Intent toQQ = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(login).receiveResult(toQQ, Activity.RESULT_OK, WtloginStandIn.qloginResult());
		StartTest.runUntil(() -> login.isFinishing());
		shadowOf(home).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// the drawer shows the user too
		StartTest.runUntil(() -> home.findViewById(R.id.not_login).getVisibility() == View.GONE);
		StartTest.runUntil(() -> "阿梅".equals(((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString()));
		assertEquals(View.GONE, page.findViewById(R.id.login).getVisibility());
		// Level, introduction and score are the server's values for account 10002.
		assertEquals("LV4", ((TextView) page.findViewById(R.id.tv_level)).getText().toString());
		assertEquals("中学语文老师", ((TextView) page.findViewById(R.id.tv_introduction)).getText().toString());
		assertEquals("200", ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
		page.findViewById(R.id.ll_my_message).performClick();
		assertEquals(MessageActivity.class.getName(), nextScreen());
		page.findViewById(R.id.ll_my_question).performClick();
		assertEquals(QuestionHistoryActivity.class.getName(), nextScreen());
	}

	@Test
	public void anEventEntranceSentByAnotherAppIsNotTaken() throws Exception {
		final SplendidFragment splendid = openPage(2);
		waitUntil(() -> splendid.anivLayout.getVisibility() == View.VISIBLE);
		// Taken after the update check has set eventInfo. A broadcast with the same action from
		// another installed package, carrying an empty EventInfo, must leave this very object in
		// place, which assertSame checks by identity.
		CheckUpdateContainer.EventInfo own = splendid.eventInfo;
		PackageInfo other = new PackageInfo();
		other.packageName = "org.example.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		// The package is installed so that createPackageContext can return a context for it, and
		// the broadcast is sent from that context.
		shadowOf(home.getPackageManager()).installPackage(other);
		home.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("com.evrovan.wenwen.ACTION_SHOW_EVENT_ENTRANCE")
				.putExtra("eventInfo", new CheckUpdateContainer.EventInfo()));
		ShadowLooper.idleMainLooper();
		assertSame(own, splendid.eventInfo);
	}

	@Test
	public void theOlderHomesDigestAsksForTheNextPageOnce() throws Exception {
		// eleven issues of four articles
		StartTest.<List<Object>>change(server, "articles", articles -> {
			// The four original articles are copied before the loop, so it adds exactly ten
			// copies, giving 44 articles, which makes eleven issues of four.
			List<Object> four = new ArrayList<Object>(articles);
			for (int i = 0; i < 10; i++) {
				articles.addAll(four);
			}
		});
		HomeTabActivity2 older = Robolectric.buildActivity(HomeTabActivity2.class).setup().get();
		((TabHost) older.findViewById(android.R.id.tabhost)).setCurrentTabByTag("hot");
		ShadowLooper.idleMainLooper();
		final ArticleFragment digest = (ArticleFragment) older.getSupportFragmentManager().findFragmentByTag("hot");
		// articles counts issues, and the first page brings ten of the eleven.
		waitUntil(() -> digest.articles.size() == 10);
		// the bottom is reached again before the next page has come
		digest.loadMore();
		digest.loadMore();
		settle();
		assertEquals(11, digest.articles.size());
	}
}
