package com.evrovan.wenwen.activity;

import static com.evrovan.wenwen.activity.StartTest.postAs;
import static com.evrovan.wenwen.activity.StartTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.db.WenwenDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Store;
import standin.WenwenServer;

/** The messages the server holds for the user; select all and mark read; open one. */
public class MessageTest extends ServerTestBase {

	/** The helper keeps one database for the whole run: each test starts and ends without it. */
	@Before
	@After
	public void closeDb() {
		WenwenDbHelper.getInstance(app).closeDatabase();
	}

	@Test
	public void listMarkReadAndOpen() throws Exception {
		postAs(server, "10001", "answer", "qid=3&content=a");
		postAs(server, "10001", "answer", "qid=7&content=b");
		StartTest.logIn(server, app, "10002");

		final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		waitUntil(() -> activity.messages.size() == 2);
		shadowOf(activity.listView).populateItems();
		assertEquals("小林", ((MessageViewHolder) row(activity.listView, 0).getTag()).titleText.getText().toString());

		// edit, select all, mark read
		shadowOf(activity).clickMenuItem(R.id.action_edit);
		((View) activity.selectTitle.getParent()).findViewById(R.id.ll_select).performClick();
		assertEquals("已选择2条消息", activity.selectTitle.getText().toString());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(activity.editPopup.isShowing());
		activity.editPopup.getContentView().findViewById(R.id.ll_mark_as_read).performClick();
		waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, readOnServer(server));
		assertTrue(!activity.inEditMode && !activity.editPopup.isShowing());

		row(activity.listView, 1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("qid"));
		assertEquals(4, next.getIntExtra("message_type", 0));
	}

	/** The index-th message row of the list (headers and footers skipped). */
	static View row(ListView list, int index) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child.getTag() instanceof MessageViewHolder && index-- == 0) {
				return child;
			}
		}
		throw new AssertionError("no row");
	}

	/** The server's messages to 阿梅 (10002), who reads them here: how many, or with read, how many are read. */
	static int onServer(WenwenServer server, boolean read) throws Exception {
		int count = 0;
		for (Store.MsgRec msg : StartTest.<List<Store.MsgRec>>stored(server, "messages")) {
			count += msg.to.equals("10002") && (!read || msg.read) ? 1 : 0;
		}
		return count;
	}

	static int readOnServer(WenwenServer server) throws Exception {
		return onServer(server, true);
	}
}
