package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The lucky-money rules: an opened packet can be cashed out. */
public class BonusRulesTest extends ServerTestBase {

	@Test
	public void openedPacketCanBeCashedOut() throws Exception {
		StartTest.logIn(server, app, "10002");
		BonusActivity list = Robolectric.buildActivity(BonusActivity.class).setup().get();
		waitUntil(() -> !list.bonusDetails.isEmpty());
		shadowOf(list).clickMenuItem(R.id.item_get_cash);
		assertEquals("没有可提现的红包", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(list).getNextStartedActivity());

		// four more takers open it
		for (String uin : new String[] { "10001", "20001", "20002", "20003" }) {
			StartTest.postAs(server, uin, "luckymoney/Distribute", "lmid=lm1");
		}
		// the list alone allows it, before any row is drawn
		final BonusActivity unseen = Robolectric.buildActivity(BonusActivity.class).create().get();
		waitUntil(() -> !unseen.bonusDetails.isEmpty());
		assertEquals(true, unseen.canWithdraw);
		final BonusActivity opened = Robolectric.buildActivity(BonusActivity.class).setup().get();
		// the list is loaded again as it shows, and its drawn rows allow the cash-out
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return opened.canWithdraw;
		});
		View row = opened.pullRefreshView.getRefreshableView().getAdapter().getView(1, null, null);
		assertEquals("/可提现", BonusTest.text(row, R.id.tv_inviters));
		shadowOf(opened).clickMenuItem(R.id.item_get_cash);
		Intent page = shadowOf(opened).getNextStartedActivity();
		assertEquals(WebViewBaseActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.getLuckyMoneyBaseUrl() + "my_lms.jsp", page.getStringExtra("url"));
	}
}
