package com.evrovan.wenwen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.tencent.mm.sdk.openapi.WXClientStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * The README's start command (not one of the tests: surefire runs it only when named):
 *
 * <pre>mvn -B -q test -Dtest=Walkthrough -Dsurefire.failIfNoSpecifiedTests=false</pre>
 *
 * It starts the server stand-in (ServerTestBase), launches the manifest's launcher under Robolectric and prints what
 * each screen shows as it goes: the splash, the login screen, then, logged in through the app's own WeChat login with
 * the WeChat stand-in signed in as the seed user "wx-lin", the home screen, its drawer and each page once loaded.
 */
public class Walkthrough extends ServerTestBase {

	@After
	public void signOutOfWeixin() {
		WXClientStandIn.reset();
	}

	@Test
	public void walkThrough() throws Exception {
		// the WeChat client stand-in: installed, signed in with the seed user's WeChat account
		WXClientStandIn.setInstalled(true);
		WXClientStandIn.setAuthAccount("wx-lin", "openid-wx-lin");
		System.out.println("Server stand-in: " + server.getBaseUrl());

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(app, info.activityInfo.name);
		Activity splash = start(launcher);
		print(splash);
		final Activity login = start(next(splash));
		print(login);

		System.out.println("-- tap the WeChat login button (the WeChat stand-in answers with the account wx-lin)");
		login.findViewById(id("btn_weixin_login")).performClick();
		run(() -> shadowOf(login).peekNextStartedActivity() != null, 5000);
		start(next(login));
		run(() -> login.isFinishing(), 10000);
		FragmentActivity home = (FragmentActivity) start(next(login));
		final ViewGroup menu = (ViewGroup) findByName(home.getWindow().getDecorView(), "md__menu");
		// the drawer names the user once the user has loaded
		run(() -> loaded(3, menu), 10000);
		print(home);

		System.out.println("== drawer \"my info\"");
		StringBuilder drawer = new StringBuilder();
		for (int i = 0; i < menu.getChildCount(); i++) {
			texts(menu.getChildAt(i), drawer);
		}
		System.out.println(drawer);

		ViewPager pager = (ViewPager) home.findViewById(id("vp_home"));
		String[] tabs = { "tab_ask", "tab_answer", "tab_splendid", "tab_me" };
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = (TextView) home.findViewById(id(tabs[i]));
			tab.performClick();
			final Fragment page = home.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
			final int shown = i;
			run(() -> loaded(shown, page.getView()), 10000);
			System.out.println("== page " + tab.getText() + " (" + page.getClass().getSimpleName() + ")");
			System.out.println(texts(page.getView(), new StringBuilder()));
		}
	}

	/** Whether a home page (ask, answer, splendid, me; the drawer as me) shows what its first answer brings. */
	private static boolean loaded(int page, View view) {
		switch (page) {
		case 0:
			return ((TextView) findByName(view, "topic1")).getText().length() > 0;
		case 1:
			ListView list = ((PullToRefreshListView) findByName(view, "pull_refresh_list")).getRefreshableView();
			return list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
		case 2:
			return findByName(view, "ll_aniv7").getVisibility() == View.VISIBLE;
		default:
			return ((TextView) findByName(view, "tv_nick_name")).getText().length() > 0;
		}
	}

	private static int id(String name) {
		Application app = RuntimeEnvironment.getApplication();
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** Starts the screen an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		run(() -> false, 700);
		return activity;
	}

	private static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Runs the main looper a task at a time until the condition holds or the time is up (loading animations never let
	 * the looper go idle).
	 */
	private static void run(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call() && System.currentTimeMillis() < end) {
			if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
				Thread.sleep(10);
			} else {
				ShadowLooper.runMainLooperOneTask();
			}
		}
	}

	private static void print(Activity screen) {
		CharSequence title = screen.getTitle();
		if (screen.getActionBar() != null && screen.getActionBar().getTitle() != null) {
			title = screen.getActionBar().getTitle();
		}
		System.out.println("== " + screen.getClass().getSimpleName() + ": title \"" + title + "\"");
		System.out.println(texts(screen.getWindow().getDecorView(), new StringBuilder()));
	}

	private static String name(View view) {
		try {
			return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static View findByName(View view, String name) {
		if (name.equals(name(view))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findByName(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the visible views, one line each; the pager's pages and the closed drawer are printed apart. */
	private static String texts(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return out.toString();
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.toString().trim().length() > 0) {
				out.append("  ").append(text.toString().replace('\n', ' ')).append('\n');
			} else if (hint != null && hint.length() > 0) {
				out.append("  [").append(hint).append("]\n");
			}
		}
		if (view instanceof ViewGroup && !(view instanceof ViewPager && "vp_home".equals(name(view)))
				&& !"md__menu".equals(name(view))) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out.toString();
	}
}
