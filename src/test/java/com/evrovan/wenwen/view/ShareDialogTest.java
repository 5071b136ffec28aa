/*
 * Drives sharing from a question's share menu item and from the lucky-money share button.
 * WXClientStandIn and QQClientStandIn record what was sent and answer with the result set for
 * them. A WeChat answer comes back only when WXEntryActivity is built with the intent the screen
 * started, while QQ results arrive with the share itself. Success is counted through broadcasts
 * whose action ends in _SHARE_SUCCESS. On the server side it is counted through the subtype of
 * each stored share report.
 */
package com.evrovan.wenwen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.activity.BonusDetailActivity;
import com.evrovan.wenwen.activity.QuestionDetailActivity;
import com.evrovan.wenwen.activity.StartTest;
import com.evrovan.wenwen.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXClientStandIn;
import com.tencent.tauth.QQClientStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Store;

/** Sharing to WeChat (session, timeline), QQ and QZone through ShareDialog and ShareDialog2, and the share report. */
public class ShareDialogTest extends ServerTestBase {

	@Before
	public void installClients() {
		// Both clients are reset before they are configured, so sent requests and results never
		// carry over between tests and list indices start at 0.
		WXClientStandIn.reset();
		WXClientStandIn.setInstalled(true);
		WXClientStandIn.setShareResult(BaseResp.ErrCode.ERR_OK);
		QQClientStandIn.reset();
		QQClientStandIn.setInstalled(true);
		QQClientStandIn.setShareResult(QQClientStandIn.RESULT_COMPLETE);
	}

	@Test
	public void shareQuestionToEveryChannel() throws Exception {
		QuestionDetailActivity detail = openQuestion("3");
		// This is the page URL expected for question 3, both in the WeChat webpage object and in
		// QQ's targetUrl.
		String wapUrl = server.getBaseUrl() + "page/q?id=3";

		share(detail, R.id.ll_weixin);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXClientStandIn.getSentRequests().get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("手机电池不耐用怎么办？", req.message.title);
		assertEquals(wapUrl, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// WeChat answers through the app's WXEntryActivity
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		share(detail, R.id.ll_pengyou);
		// Index 1 is the timeline request, sent after the session request at index 0.
		req = (SendMessageToWX.Req) WXClientStandIn.getSentRequests().get(1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		// The timeline answer must also be delivered; without it the success count at the end
		// would be 3, not 4.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(detail).getNextStartedActivity()).setup();

		share(detail, R.id.ll_qq_friends);
		// QQ and QZone complete without a WXEntryActivity step, since their result comes from
		// QQClientStandIn directly.
		share(detail, R.id.ll_qzone);
		List<QQClientStandIn.Share> shares = QQClientStandIn.getShares();
		assertEquals(QQClientStandIn.TARGET_QQ, shares.get(0).target);
		assertEquals(wapUrl, shares.get(0).params.getString("targetUrl"));
		assertEquals(QQClientStandIn.TARGET_QZONE, shares.get(1).target);

		// There are four successes, one for each channel tapped.
		assertEquals(4, successBroadcasts());
		// Reports reach the server asynchronously, so the test waits for all four, then sorts them
		// because their arrival order is not fixed.
		waitUntil(() -> reports().size() == 4);
		List<String> reports = reports();
		Collections.sort(reports);
		assertEquals("[QQ, QQZone, Weixin, WeixinFC]", reports.toString());
	}

	@Test
	public void failedSharesAreNotReported() throws Exception {
		QuestionDetailActivity detail = openQuestion("3");
		// An error result shows the failure toast, and a cancel result is tried next on QZone.
		QQClientStandIn.setShareResult(QQClientStandIn.RESULT_ERROR);
		share(detail, R.id.ll_qq_friends);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		QQClientStandIn.setShareResult(QQClientStandIn.RESULT_CANCEL);
		share(detail, R.id.ll_qzone);
		WXClientStandIn.setShareResult(BaseResp.ErrCode.ERR_USER_CANCEL);
		share(detail, R.id.ll_weixin);
		// The cancelled WeChat answer still goes through WXEntryActivity, like a successful one.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		WXClientStandIn.setInstalled(false);
		// With WeChat not installed, no request is sent, so the one request counted below is the
		// cancelled session share.
		share(detail, R.id.ll_pengyou);
		assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());

		assertEquals(1, WXClientStandIn.getSentRequests().size());
		assertEquals(0, successBroadcasts());
		// settle() lets any pending report arrive before asserting that none was made.
		settle();
		assertEquals(0, reports().size());
	}

	/** ShareDialog2 of the lucky money: WeChat greyed out while missing, then a timeline share of its link. */
	@Test
	public void luckyMoneyToWeixinTimeline() throws Exception {
		StartTest.logIn(server, app, "10001");
		Intent intent = new Intent(app, BonusDetailActivity.class);
		intent.putExtra("lmid", "lm1");
		final BonusDetailActivity bonus = Robolectric.buildActivity(BonusDetailActivity.class, intent).setup().get();
		// The share button is tapped only once it has become visible after setup.
		waitUntil(() -> bonus.findViewById(R.id.btn_share).getVisibility() == View.VISIBLE);
		WXClientStandIn.setInstalled(false);
		bonus.findViewById(R.id.btn_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A missing WeChat client is shown by the weixin label taking the edit_anoymous_color text
		// colour.
		assertEquals(app.getResources().getColor(R.color.edit_anoymous_color),
				((TextView) dialog.findViewById(R.id.tv_weixin)).getCurrentTextColor());
		dialog.findViewById(R.id.ll_weixin).performClick();
		assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());

		WXClientStandIn.setInstalled(true);
		bonus.findViewById(R.id.btn_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_pengyou).performClick();
		// Posted work runs first, so the request is recorded before it is read at index 0. The
		// earlier tap with WeChat missing sent nothing.
		ShadowLooper.idleMainLooper();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXClientStandIn.getSentRequests().get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("问问百万红包免费送,先到先得,拿到手软!", req.message.title);
		assertEquals(server.getLuckyMoneyBaseUrl() + "GetLuckyMoney?lmid=lm1",
				((WXWebpageObject) req.message.mediaObject).webpageUrl);
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(bonus).getNextStartedActivity()).setup();
		// the broadcast reaches the lucky money screen, which claims the user's part
		final List<Store.GrabRec> grabs = StartTest.<Map<String, Store.LuckyRec>>stored(server, "luckyMoney").get("lm1").grabs;
		// Both conditions are polled together: two grabs for lm1, and exactly one report, a
		// WeixinFC one.
		waitUntil(() -> grabs.size() == 2 && reports().equals(Collections.singletonList("WeixinFC")));
	}

	QuestionDetailActivity openQuestion(String qid) throws Exception {
		Intent intent = new Intent(app, QuestionDetailActivity.class);
		intent.putExtra("qid", qid);
		final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent)
				.setup().get();
		// The menu click is retried until it succeeds. The dialog it opens is then dismissed, so
		// each share() starts from a fresh dialog.
		waitUntil(() -> shadowOf(detail).clickMenuItem(R.id.question_detail_share));
		ShadowDialog.getLatestDialog().dismiss();
		return detail;
	}

	/** Opens the share dialog from the menu and taps one channel. */
	static void share(Activity activity, int channel) {
		// Each call reopens the dialog from the menu, so repeated shares on one screen work the
		// same way.
		shadowOf(activity).clickMenuItem(R.id.question_detail_share);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(channel).performClick();
		// The dialog must close on a channel tap. The main looper is then idled so posted share
		// work runs before the caller reads results.
		assertTrue(!dialog.isShowing());
		ShadowLooper.idleMainLooper();
	}

	int successBroadcasts() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// Matching on the suffix counts success broadcasts from every channel alike.
			if (intent.getAction().endsWith("_SHARE_SUCCESS")) {
				count++;
			}
		}
		return count;
	}

	/** The channels (subtypes) of the share reports the server got. */
	List<String> reports() throws Exception {
		List<String> subtypes = new ArrayList<String>();
		for (Store.ReportRec report : StartTest.<List<Store.ReportRec>>stored(server, "reports")) {
			// Only the first value of each report's subtype parameter is taken.
			subtypes.add(report.params.get("subtype").get(0));
		}
		return subtypes;
	}
}
