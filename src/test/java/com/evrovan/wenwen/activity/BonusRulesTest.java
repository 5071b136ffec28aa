package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.tencent.tauth.QQClientStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Store;

/** The lucky-money rules: a part is claimed once and then shown; an opened packet can be cashed out. */
public class BonusRulesTest extends ServerTestBase {

	@After
	public void noQq() {
		QQClientStandIn.reset();
	}

	private static void shareToQq(BonusDetailActivity bonus) {
		bonus.findViewById(R.id.btn_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq_friends).performClick();
	}

	@Test
	public void partIsClaimedOnceAndShown() throws Exception {
		final Store.LuckyRec lucky = StartTest.<Map<String, Store.LuckyRec>>stored(server, "luckyMoney").get("lm1");
		QQClientStandIn.setInstalled(true);
		QQClientStandIn.setShareResult(QQClientStandIn.RESULT_COMPLETE);
		BonusDetailActivity bonus = BonusTest.openFirst(server, app, "10002");
		shareToQq(bonus);
		waitUntil(() -> lucky.grabs.size() == 2);

		// the claimed part shows when the packet is opened again
		final BonusDetailActivity again = Robolectric.buildActivity(BonusDetailActivity.class, bonus.getIntent()).setup().get();
		waitUntil(() -> again.shareInfo != null);
		assertEquals("20", BonusTest.text(again.getWindow().getDecorView(), R.id.tv_get_qb));
		assertEquals("3", BonusTest.text(again.getWindow().getDecorView(), R.id.tv_user_left));

		// a second share claims nothing more
		shareToQq(again);
		waitUntil(() -> "你已经领过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, lucky.grabs.size());
	}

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
