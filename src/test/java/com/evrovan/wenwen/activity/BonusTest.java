package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.tencent.tauth.QQClientStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Store;
import standin.WenwenServer;

/** The lucky money: the list, one event's detail, the share that claims the user's part once. */
public class BonusTest extends ServerTestBase {

	@After
	public void noQq() {
		QQClientStandIn.reset();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The user's lucky money, as the message of the event opens it, and the first event's detail. */
	static BonusDetailActivity openFirst(WenwenServer server, Context app, String uin) throws Exception {
		StartTest.logIn(server, app, uin);
		final BonusActivity list = Robolectric.buildActivity(BonusActivity.class).setup().get();
		waitUntil(() -> !list.bonusDetails.isEmpty());
		ListView rows = list.pullRefreshView.getRefreshableView();
		// row 0 is the list's pull header
		shadowOf(rows).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		final BonusDetailActivity bonus = Robolectric.buildActivity(BonusDetailActivity.class, detail).setup().get();
		waitUntil(() -> bonus.shareInfo != null);
		return bonus;
	}

	@Test
	public void sharingTheLuckyMoneyClaimsThePart() throws Exception {
		final Store.LuckyRec lucky = StartTest.<Map<String, Store.LuckyRec>>stored(server, "luckyMoney").get("lm1");
		BonusDetailActivity bonus = openFirst(server, app, "10002");
		assertEquals("4", text(bonus.getWindow().getDecorView(), R.id.tv_user_left));
		assertEquals(View.VISIBLE, bonus.findViewById(R.id.btn_share).getVisibility());

		QQClientStandIn.setInstalled(true);
		QQClientStandIn.setShareResult(QQClientStandIn.RESULT_COMPLETE);
		bonus.findViewById(R.id.btn_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq_friends).performClick();
		waitUntil(() -> lucky.grabs.size() == 2);
		// the app's answers (the claim's and the share report's) are handled, and have said nothing
		settle();
		assertEquals("10002", lucky.grabs.get(1).user);
		assertEquals(20, lucky.grabs.get(1).qb);
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// the claimed part shows when the packet is opened again
		final BonusDetailActivity again = Robolectric.buildActivity(BonusDetailActivity.class, bonus.getIntent()).setup().get();
		waitUntil(() -> again.shareInfo != null);
		assertEquals("20", text(again.getWindow().getDecorView(), R.id.tv_get_qb));
		assertEquals("3", text(again.getWindow().getDecorView(), R.id.tv_user_left));

		// a second share claims nothing more
		again.findViewById(R.id.btn_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq_friends).performClick();
		waitUntil(() -> "你已经领过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, lucky.grabs.size());
	}
}
