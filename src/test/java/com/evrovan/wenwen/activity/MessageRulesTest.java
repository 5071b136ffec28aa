/*
 * Drives MessageActivity against the test server to check the rules its messages follow: which
 * question and answer each message type opens, how unread flags in the local database decide the
 * new-message dot, and how deleting several messages changes both the list and the server. Each
 * test seeds messages, either by posting as other users or by writing straight into the server's
 * store. It then logs in as 10002, builds the activity, and waits until its messages list reaches
 * the expected size before laying out rows. The confirm and newDots helpers turn a dialog and the
 * row dots into values that can be asserted.
 */
package com.evrovan.wenwen.activity;

import static com.evrovan.wenwen.activity.MessageTest.onServer;
import static com.evrovan.wenwen.activity.MessageTest.readOnServer;
import static com.evrovan.wenwen.activity.MessageTest.row;
import static com.evrovan.wenwen.activity.StartTest.logIn;
import static com.evrovan.wenwen.activity.StartTest.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.Msgbox.Msg;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import standin.Store;
import standin.WenwenServer;

/** The rules the messages rest on: message-type routing, read flags in the local DB, deleting several. */
public class MessageRulesTest extends ServerTestBase {

	/** The helper keeps one database for the whole run: each test starts and ends without it. */
	@Before
	@After
	public void closeDb() {
		WenwenDbHelper.getInstance(app).closeDatabase();
	}

	@Test
	public void typeRouting() throws Exception {
		postAs(server, "10001", "answer", "qid=3&content=a");
		postAs(server, "10003", "ask", "title=t&toUser=10002");
		postAs(server, "10001", "followup", "qid=2&aid=21&content=b");
		postAs(server, "10003", "followup", "qid=3&aid=31&content=c");
		postAs(server, "10001", "agree", "qid=6&aid=61");
		postAs(server, "10001", "select", "qid=6&aid=61");
		logIn(server, app, "10002");

		final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// Messages arrive asynchronously, so rows are only laid out once all six are loaded;
		// populateItems creates the row views that row() walks.
		waitUntil(() -> activity.messages.size() == 6);
		shadowOf(activity.listView).populateItems();
		StringBuilder routes = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			row(activity.listView, i).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass of the loop reads
			// only the intent started by its own click.
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
			// Each entry is the type, the message_type extra, qid and aid. For example, the first
			// post (an answer by 10001 on question 3) is last and reads "got_answer 4 3 1001".
			routes.append(activity.messages.get(i).getType()).append(' ').append(next.getIntExtra("message_type", 0))
					.append(' ').append(next.getStringExtra("qid")).append(' ').append(next.getStringExtra("aid")).append(';');
		}
		// follow-ups open the answer they were made on
		assertEquals("answer_adopted 6 6 61;answer_agreed 5 6 61;answered_again 8 3 31;asked_again 3 2 21;"
				+ "got_question 7 1003 null;got_answer 4 3 1001;", routes.toString());
		// Opening a message also marks it read on the server, so after six clicks all six records
		// addressed to 10002 are read; the wait covers the asynchronous request.
		waitUntil(() -> readOnServer(server) == 6);
	}

	@Test
	public void aMessageAboutAnAnswerNoLongerThereStillShowsAndOpensItsQuestion() throws Exception {
		// The store is a private field of the server, so it is reached by reflection, and so is
		// its addMessage method.
		Field storeField = WenwenServer.class.getDeclaredField("store");
		storeField.setAccessible(true);
		Object store = storeField.get(server);
		Method add = Store.class.getDeclaredMethod("addMessage", String.class, String.class, String.class, String.class,
				String.class, String.class);
		add.setAccessible(true);
		// Holds the store's monitor during the insert, so it does not interleave with other code
		// that synchronizes on the same store object.
		synchronized (store) {
			add.invoke(store, "10002", "10001", "answer_agreed", "6", "69", null);
		}
		logIn(server, app, "10002");
		final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		waitUntil(() -> activity.messages.size() == 1);
		shadowOf(activity.listView).populateItems();
		row(activity.listView, 0).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("6", next.getStringExtra("qid"));
		assertNull(next.getStringExtra("aid"));
	}

	@Test
	public void seededMessagesOpenTheLuckyMoneyAndBindWeixin() throws Exception {
		// the seed user 晴天 has a message of her lucky money and an invitation to follow the public account
		AskTest.login(app, server.getBaseUrl(), "wx-qing");
		final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		waitUntil(() -> activity.messages.size() == 2);
		shadowOf(activity.listView).populateItems();
		row(activity.listView, 1).performClick();
		final BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		waitUntil(() -> bonus.bonusDetails.size() == 1);
		// The same row view is reused for both clicks below; only the stored union id changes
		// between them.
		View row = row(activity.listView, 0);

		PrefsHelper.putString("weixin_union_id", "wx-mei");
		row.performClick();
		// Row 0 starts its next screen only after an asynchronous reply, so the test polls with
		// peek, which leaves the intent queued for the getNextStartedActivity that follows.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(WeixinPublicAccountBindSucceedActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(PrefsHelper.getBoolean("is_weixin_binded", false));

		// 晴天 follows nothing yet
		PrefsHelper.putString("weixin_union_id", "wx-qing");
		row.performClick();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(WeixinPublicAccountActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void readFlagsInLocalDb() throws Exception {
		postAs(server, "10001", "answer", "qid=3&content=a");
		postAs(server, "10001", "answer", "qid=7&content=b");
		logIn(server, app, "10002");
		ActivityController<MessageActivity> first = Robolectric.buildActivity(MessageActivity.class).setup();
		final MessageActivity activity = first.get();
		waitUntil(() -> activity.messages.size() == 2);
		shadowOf(activity.listView).populateItems();
		assertEquals("11", newDots(activity));

		Msg opened = activity.messages.get(1);
		assertTrue(WenwenDbHelper.getInstance(app).isMessageUnread(opened));
		row(activity.listView, 1).performClick();
		assertFalse(WenwenDbHelper.getInstance(app).isMessageUnread(opened));
		assertEquals("10", newDots(activity));
		waitUntil(() -> readOnServer(server) == 1);

		// leaving keeps every loaded message as seen; the next visit marks only the new one
		first.pause().stop().destroy();
		postAs(server, "10005", "answer", "qid=3&content=c");
		final MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
		waitUntil(() -> again.messages.size() == 3);
		shadowOf(again.listView).populateItems();
		// The new message from 10005 is newest, so it is row 0 and the only one with a dot; the
		// two older ones were recorded as seen when the first activity was destroyed.
		assertEquals("100", newDots(again));
	}

	@Test
	public void deleteSeveral() throws Exception {
		postAs(server, "10001", "answer", "qid=3&content=a");
		postAs(server, "10001", "answer", "qid=7&content=b");
		postAs(server, "10005", "answer", "qid=3&content=c");
		logIn(server, app, "10002");
		ActivityController<MessageActivity> first = Robolectric.buildActivity(MessageActivity.class).setup();
		waitUntil(() -> first.get().messages.size() == 3);
		first.pause().stop().destroy();
		final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		waitUntil(() -> activity.messages.size() == 3);
		shadowOf(activity.listView).populateItems();
		Msg kept = activity.messages.get(1);
		Msg deleted = activity.messages.get(2);

		// a long press starts the selection; nothing selected deletes nothing
		row(activity.listView, 0).performLongClick();
		// The long press selected row 0; this click deselects it, so the delete below finds
		// nothing selected and shows no dialog.
		row(activity.listView, 0).performClick();
		activity.editPopup.getContentView().findViewById(R.id.ll_delete).performClick();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		row(activity.listView, 0).performClick();
		row(activity.listView, 2).performClick();
		activity.editPopup.getContentView().findViewById(R.id.ll_delete).performClick();
		confirm("确定删除已选的2条消息?");
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, activity.messages.size());
		assertTrue(activity.messages.get(0) == kept);
		// Deleting drops the local seen record, so the deleted message reads as unread again,
		// while kept stays seen; the server keeps one message for 10002.
		assertTrue(WenwenDbHelper.getInstance(app).isMessageUnread(deleted));
		assertFalse(WenwenDbHelper.getInstance(app).isMessageUnread(kept));
		assertEquals(1, onServer(server, false));

		// deleting every loaded message reloads the list, which is now empty
		row(activity.listView, 0).performLongClick();
		activity.editPopup.getContentView().findViewById(R.id.ll_delete).performClick();
		confirm("确定删除已选的1条消息?");
		// Both conditions are awaited because the empty view is only set after the list reloads.
		waitUntil(() -> activity.messages.isEmpty() && activity.listView.getEmptyView() != null);
		assertEquals("暂时没有内容", ((TextView) activity.listView.getEmptyView()
				.findViewById(R.id.iv_wenwen_error_info_title)).getText().toString());
		assertEquals(0, onServer(server, false));
	}

	/**
	 * Reads the latest alert dialog's message, checks it, and presses OK; if no alert dialog was
	 * shown, dialog is null and the call fails.
	 */
	static void confirm(String question) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
	}

	/** 1 for each row that shows the new-message dot. */
	static String newDots(MessageActivity activity) {
		StringBuilder dots = new StringBuilder();
		for (int i = 0; i < activity.messages.size(); i++) {
			MessageViewHolder holder = (MessageViewHolder) row(activity.listView, i).getTag();
			// Rows are read in list order, so "10" means row 0 shows the dot and row 1 does not.
			dots.append(holder.iconView.getVisibility() == View.VISIBLE ? '1' : '0');
		}
		return dots.toString();
	}
}
