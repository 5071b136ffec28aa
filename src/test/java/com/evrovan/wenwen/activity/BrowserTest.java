/*
 * Stores an access token for account 10001 and opens the rules screen, where tapping the
 * level-rules entry starts the in-app browser on the exp_rule page. It checks the browser's title
 * and loaded URL, that a cookie carrying the account's uin was set for the site, and that the
 * close menu item finishes the browser.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.AccessToken;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules page and the in-app browser. */
public class BrowserTest extends ServerTestBase {

	@Test
	public void ruleOpensInTheBrowserWithTheAccountCookie() throws Exception {
		AccessToken token = new AccessToken();
		token.w_uid = "10001";
		token.w_key = "k10001";
		// false stores the token as a QQ account, not a WeChat one.
		AccessToken.keepAccessToken(token, false, app);

		RulesActivity rules = Robolectric.buildActivity(RulesActivity.class).setup().get();
		rules.findViewById(R.id.level_laws).performClick();
		Intent page = shadowOf(rules).getNextStartedActivity();
		assertTrue(page.getStringExtra("url").endsWith("/exp_rule.htm"));

		WebViewBaseActivity web = Robolectric.buildActivity(WebViewBaseActivity.class, page).setup().get();
		assertEquals("等级与经验", web.getSupportActionBar().getTitle());
		assertEquals(page.getStringExtra("url"), shadowOf(web.webView).getLastLoadedUrl());
		// The uin in the browser's cookie comes from the token's w_uid.
		assertTrue(CookieManager.getInstance().getCookie("qa.example").contains("uin=10001"));
		shadowOf(web).clickMenuItem(R.id.action_close);
		assertTrue(web.isFinishing());
	}
}
