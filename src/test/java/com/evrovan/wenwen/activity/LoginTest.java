package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXClientStandIn;

import oicq.wlogin_sdk.request.WtloginStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** WeChat login; QQ fast login and QQ password login with the picture check. */
public class LoginTest extends ServerTestBase {

	@After
	public void resetClients() {
		WXClientStandIn.reset();
		WtloginStandIn.reset();
	}

	/** The login screen as the splash opens it. */
	static LoginActivity openLogin(Class<? extends LoginActivity> type) {
		// The from_splash flag controls the exit link: it is visible only when this extra is set.
		Intent intent = new Intent();
		intent.putExtra("from_splash", true);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until the screen has finished and returns the screen it opened. */
	static Intent leftTo(final Activity screen) throws Exception {
		// leftTo returns null if the screen finished without starting another.
		StartTest.runUntil(() -> screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Logs in from the splash's login screen through WeChat as the account; returns the screen the login opens. */
	static Intent weixinLogin(String account) throws Exception {
		WXClientStandIn.setInstalled(true);
		WXClientStandIn.setAuthAccount(account, "openid-" + account);
		LoginActivity login = openLogin(LoginActivity.class);
		login.findViewById(R.id.btn_weixin_login).performClick();
		// Idling runs the click's posted work, which starts the WeChat entry screen with the
		// answer.
		ShadowLooper.idleMainLooper();
		// WeChat answers through the app's own entry screen
		Intent answer = shadowOf(login).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building the entry screen with that intent delivers the answer, which lets the login
		// finish.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		return leftTo(login);
	}

	@Test
	public void weixinLoginOpensHome() throws Exception {
		// wx-mei is linked to user 10002. The login also stores the union id and the bound flag in
		// preferences.
		Intent next = weixinLogin("wx-mei");
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10002", AccessToken.getAccessToken(app).w_uid);
		assertEquals("wx-mei", PrefsHelper.getStringOrDefault("weixin_union_id", null));
		assertTrue(PrefsHelper.getBoolean("is_weixin_binded", false));
	}

	@Test
	public void newWeixinUserFollowsThePublicAccountInWeixin() throws Exception {
		// a new WeChat user follows nothing yet: the login opens the public-account screen with its extras
		Intent intent = weixinLogin("wx-new");
		assertEquals(WeixinPublicAccountActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<WeixinPublicAccountActivity> controller = Robolectric
				.buildActivity(WeixinPublicAccountActivity.class, intent).setup();
		final WeixinPublicAccountActivity screen = controller.get();
		// The callback runs when WeChat is opened and marks wx-new as followed on the server, so
		// the next server check finds the follow.
		WXClientStandIn.setFollowOnOpen(() -> server.follow("wx-new"));
		// The follow button is on page 1 of the pager, and one press opens WeChat exactly once.
		screen.viewPager.getChildAt(1).findViewById(R.id.btn_follow).performClick();
		assertEquals(1, WXClientStandIn.getOpenCount());
		// back from WeChat, the screen asks the server again
		controller.pause().resume();
		Intent next = leftTo(screen);
		assertEquals(WeixinPublicAccountBindSucceedActivity.class.getName(), next.getComponent().getClassName());
		// The from_splash flag passes through to the next screen.
		assertTrue(next.getBooleanExtra("from_splash", false));
		assertTrue(PrefsHelper.getBoolean("is_weixin_binded", false));
	}

	@Test
	public void qqFastLoginOpensHome() throws Exception {
		WtloginStandIn.addAccount("10003", "secret", "ticket-zhou");
		// Setting a QQ client account makes the button start the QQ client for a result, not the
		// password screen.
		WtloginStandIn.setQQClientAccount("10003");
		LoginActivity login = openLogin(LoginActivity.class);
		login.findViewById(R.id.btn_qq_fast_login).performClick();
		ShadowActivity.IntentForResult toQQ = shadowOf(login).getNextStartedActivityForResult();
		assertNotNull(toQQ);
		shadowOf(login).receiveResult(toQQ.intent, Activity.RESULT_OK, WtloginStandIn.qloginResult());

		Intent next = leftTo(login);
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10003", AccessToken.getAccessToken(app).w_uid);
		// shared links carry the encoded uid of the ticket
		assertEquals("2713", AccessToken.getAccessToken(app).encodedUid);
	}

	@Test
	public void qqPasswordLoginPassesThePictureCheck() throws Exception {
		WtloginStandIn.addAccount("10001", "secret", "ticket-lin");
		// The code is registered as "ab12" but typed later as "AB12", and the login still
		// succeeds, so the check here does not depend on letter case.
		WtloginStandIn.requirePictureCheck("10001", new byte[] { 1, 2, 3 }, "请输入图中字符", "ab12");
		// without a QQ client the login screen hands over to the password screen
		LoginActivity login = openLogin(LoginActivity.class);
		login.findViewById(R.id.btn_qq_fast_login).performClick();
		Intent toPassword = shadowOf(login).getNextStartedActivity();
		assertEquals(QQLoginActivity.class.getName(), toPassword.getComponent().getClassName());

		final QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class, toPassword).setup().get();
		((EditText) qq.findViewById(R.id.et_account)).setText("10001");
		((EditText) qq.findViewById(R.id.et_password)).setText("secret");
		// This drains any screens already started for a result, so the next read returns the one
		// the login click starts.
		while (shadowOf(qq).getNextStartedActivityForResult() != null) {
			// the screens started so far
		}
		qq.findViewById(R.id.btn_login).performClick();
		// Peeking waits for the code screen without consuming it, and the next line then takes it.
		StartTest.runUntil(() -> shadowOf(qq).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toCode = shadowOf(qq).getNextStartedActivityForResult();
		assertEquals(LoginCodePageActivity.class.getName(), toCode.intent.getComponent().getClassName());

		final LoginCodePageActivity code = Robolectric.buildActivity(LoginCodePageActivity.class, toCode.intent).setup().get();
		assertEquals("请输入图中字符", code.promptView.getText().toString());
		code.codeInput.setText("AB12");
		code.findViewById(R.id.btn_login).performClick();
		StartTest.runUntil(() -> code.isFinishing());
		// The code screen's result code and intent are handed back to the QQ screen, as the system
		// would do on finish.
		shadowOf(qq).receiveResult(toCode.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());

		Intent next = leftTo(qq);
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10001", AccessToken.getAccessToken(app).w_uid);
	}

	@Test
	public void loginRefusedByTheServerStaysOnTheLoginScreen() throws Exception {
		// the server answers status 1 to a QQ login without a ticket
		WtloginStandIn.addAccount("10003", "secret", "");
		WtloginStandIn.setQQClientAccount("10003");
		final LoginActivity login = openLogin(LoginActivity.class);
		login.findViewById(R.id.btn_qq_fast_login).performClick();
		ShadowActivity.IntentForResult toQQ = shadowOf(login).getNextStartedActivityForResult();
		shadowOf(login).receiveResult(toQQ.intent, Activity.RESULT_OK, WtloginStandIn.qloginResult());

		StartTest.runUntil(() -> "登录失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(AccessToken.isLogin(app));
		// After a refusal the loading dialog is dismissed, and the screen stays open for another
		// try.
		assertFalse(login.loadingDialog.isShowing());
	}

	@Test
	public void wrongQQPasswordShowsTheError() throws Exception {
		WtloginStandIn.addAccount("10001", "secret", "ticket-lin");
		// The cast works because openLogin accepts any LoginActivity subclass, and QQLoginActivity
		// is one.
		QQLoginActivity qq = (QQLoginActivity) openLogin(QQLoginActivity.class);
		((EditText) qq.findViewById(R.id.et_account)).setText("10001");
		((EditText) qq.findViewById(R.id.et_password)).setText("wrong");
		qq.findViewById(R.id.btn_login).performClick();
		StartTest.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(AccessToken.isLogin(app));
	}

	@Test
	public void exitLinkShowsOnlyWhenOpenedFromTheSplashAndLeavesTheApp() throws Exception {
		// Built without from_splash, this screen keeps its exit link INVISIBLE, not GONE.
		LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.INVISIBLE, other.findViewById(R.id.logout).getVisibility());
		LoginActivity fromSplash = openLogin(LoginActivity.class);
		View exit = fromSplash.findViewById(R.id.logout);
		assertEquals(View.VISIBLE, exit.getVisibility());
		// The exit finishes the splash's login screen and also the other, separately built login
		// screen.
		exit.performClick();
		assertTrue(fromSplash.isFinishing());
		assertTrue(other.isFinishing());
	}
}
