package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApi;

import net.simonvt.menudrawer.MenuDrawer;

import oicq.wlogin_sdk.request.WtloginStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The home screen (pages, drawer, badge, location, update check, event entry); double back to exit. */
public class HomeTabTest extends ServerTestBase {

	@Before
	public void wallClock() {
		// the host's own clock starts in 1970; android.text.format.Time (the update check's "today") reads it
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	@After
	public void noLocation() {
		TencentMapLBSApi.reset();
		WtloginStandIn.reset();
	}

	/**
	 * This helper is shared with LogoutTest. The from_splash flag makes it open the same way the
	 * splash would.
	 */
	static HomeTabActivity openHome() {
		Intent intent = new Intent();
		intent.putExtra("from_splash", true);
		return Robolectric.buildActivity(HomeTabActivity.class, intent).setup().get();
	}

	/**
	 * The id must name a TextView in root, otherwise the cast or the findViewById result fails.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsPagesDrawerBadgeLocationAndEvent() throws Exception {
		// someone answers the user's question 2 (a new message), and the user answered question 3 today
		StartTest.postAs(server, "10003", "answer", "qid=2&content=" + "专心致志");
		StartTest.postAs(server, "10001", "answer", "qid=3&content=" + "换块电池");
		StartTest.logIn(server, app, "10001");
		TencentMapLBSApi.setLocation(39.9, 116.4, "北京");
		final HomeTabActivity home = openHome();

		// The badge reads "1" because of the one answer from 10003 on the user's question 2. The
		// user's own answer on question 3 counts instead as today's answer in the drawer.
		waitUntil(() -> home.msgCountView.getVisibility() == View.VISIBLE);
		assertEquals("1", home.msgCountView.getText().toString());
		// There are four pages, so tab_me selecting item 3 means it selects the last page.
		assertEquals(4, home.pagerAdapter.getCount());
		assertNotNull(home.application.getGeo());

		// the drawer: profile and today's rank
		final View drawer = home.menuDrawer.getMenuView();
		// Both drawer values are polled in one condition, so the test moves on only when both are
		// filled.
		waitUntil(() -> "小林".equals(text(drawer, R.id.tv_nick_name)) && text(drawer, R.id.answer_of_today).equals("1"));
		assertEquals("排名", text(drawer, R.id.tv_rank_label));
		ImageView gender = (ImageView) drawer.findViewById(R.id.gender);
		// getCreatedFromResId tells which drawable resource the gender icon was set from.
		assertEquals(R.drawable.male_icon, shadowOf(gender.getDrawable()).getCreatedFromResId());
		// openMenu(false) opens the drawer without animation, and idling the looper runs the
		// posted work before the sign-in row is checked.
		home.menuDrawer.openMenu(false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, drawer.findViewById(R.id.ll_sign_in).getVisibility());

		// the event entry on the splendid page, and the tabs switch the pages
		waitUntil(() -> home.findViewById(R.id.ll_aniv7).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.tab_me).performClick();
		assertEquals(3, home.viewPager.getCurrentItem());
		assertTrue(home.findViewById(R.id.tab_me).isSelected());
	}

	@Test
	public void qqPasswordLoginFromTheDrawerShowsTheUser() throws Exception {
		// No QQ client account is set here, so the login screen falls back to the QQ password
		// screen.
		WtloginStandIn.addAccount("10002", "secret", "ticket-mei");
		HomeTabActivity home = openHome();
		final View drawer = home.menuDrawer.getMenuView();
		drawer.findViewById(R.id.not_login).performClick();
		// The drawer's not-logged-in row starts the login screen for a result.
		ShadowActivity.IntentForResult toLogin = shadowOf(home).getNextStartedActivityForResult();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
		// no QQ client: the password screen
		login.findViewById(R.id.btn_qq_fast_login).performClick();
		final QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		((EditText) qq.findViewById(R.id.et_account)).setText("10002");
		((EditText) qq.findViewById(R.id.et_password)).setText("secret");
		qq.findViewById(R.id.btn_login).performClick();
		// No result is delivered back to home in this test, so the drawer must update its nickname
		// without one, once the QQ screen has finished.
		StartTest.runUntil(() -> qq.isFinishing() && "阿梅".equals(text(drawer, R.id.tv_nick_name)));
		assertEquals(View.GONE, drawer.findViewById(R.id.not_login).getVisibility());
	}

	@Test
	public void updateCheckOffersTheNewRelease() throws Exception {
		final HomeTabActivity home = openHome();
		// The update dialog needs no extra setup beyond wallClock, which gives the check a real
		// "today".
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
		assertTrue(((TextView) dialog).getText().toString().contains("搜索结果更丰富"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		HomeTabActivity home = openHome();
		// The first press only shows the toast and does not finish the screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出问问", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// after two seconds a press only asks again
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		// This press comes right after the previous one, inside the window, so the screen
		// finishes.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void backClosesAnOpenDrawerFirst() throws Exception {
		HomeTabActivity home = openHome();
		home.menuDrawer.openMenu(false);
		// With the drawer open, back closes it instead of starting the exit countdown. That is why
		// no toast is shown and the latest toast is null.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The looper is idled for one second to let the drawer reach its closed state.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(MenuDrawer.STATE_CLOSED, home.menuDrawer.getDrawerState());
		assertFalse(home.isFinishing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
