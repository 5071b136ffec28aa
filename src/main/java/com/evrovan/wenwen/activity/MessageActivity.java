/*
 * Shows the user's message inbox in a pull-to-refresh list, pages it from the server through
 * ApiClient, and lets the user select messages to mark as read or delete. Paging state lives in
 * pageIndex, pageSize, hasMoreData and refreshing. reload() resets that state and asks for offset
 * 0, while the last-item callback leads to loadMore(), and both end in requestMessages(). Edit
 * mode swaps the action bar title for a selection header, shows a bottom popup, and makes
 * onClick() act on the checked messages. While in front, the screen listens for the in-app push
 * broadcast, and on destroy it writes the loaded messages to the local database.
 */
package com.evrovan.wenwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Msgbox.Msg;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.view.LoadingDialog;
import com.evrovan.wenwen.view.item.AnimItemView;

import java.util.ArrayList;
import java.util.Date;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = MessageActivity.class.getSimpleName();
	TextView selectTitle;
	CheckBox selectCheckBox;
	TextView selectLabel;

	protected ImageLoader imageLoader;

	/**
	 * Offset of the next page sent with each request; LoadMessagesHandler advances it by pageSize
	 * after each page. 0 means the first page has not been paged past yet; reload() resets it to 0.
	 */
	int pageIndex;
	/**
	 * Messages loaded so far; onClick() collects the checked ones from here, and onDestroy() saves
	 * the whole list to the database.
	 */
	ArrayList<Msg> messages = new ArrayList<Msg>();

	/**
	 * True between enterEditMode() and exitEditMode(); both methods check it, so repeated calls do
	 * nothing, and the back key uses it to leave edit mode instead of the screen.
	 */
	boolean inEditMode = false;

	/**
	 * Set in onCreateOptionsMenu(); enterEditMode() and exitEditMode() toggle its visibility, so
	 * edit mode can only be entered after the menu has been created.
	 */
	private MenuItem doneItem;
	MenuItem editItem;

	/**
	 * Bottom popup with the delete and mark-as-read actions, built on the first enterEditMode()
	 * and reused after that.
	 */
	PopupWindow editPopup;
	private View editBar = null;
	private LinearLayout selectLayout;
	View rootView = null;

	ListView listView;
	MessageAdapter adapter;
	/**
	 * Rebuilt on each onClick() from the checked messages, so it only reflects the selection at
	 * the last tap.
	 */
	ArrayList<Msg> selectedMessages = new ArrayList<Msg>();

	/**
	 * Number of messages asked for per request: offset 40 covers messages 40 to 59.
	 */
	int pageSize = 20;
	/**
	 * Set back to true by reload(); loadMore() asks for nothing more while it is false.
	 */
	boolean hasMoreData = true;
	/**
	 * Set by reload() before a request; while it is true, reload() and loadMore() both return
	 * without requesting.
	 */
	boolean refreshing = false;
	PullToRefreshListView refreshListView;
	/**
	 * Loading footer inflated hidden in onCreate(); it only enters the list when loadMore()
	 * attaches it and makes it visible.
	 */
	View footerView;
	private View headView;

	LoadingDialog loadingDialog;
	private AnimItemView footerAnim;

	/**
	 * Registered in onResume() and unregistered in onPause(), so it only hears the in-app push
	 * broadcast while the screen is in front.
	 */
	private BroadcastReceiver pushReceiver = new PushMessageReceiver(this);
	Handler uiHandler = new HidePopupHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		setActionBarTitleRes(R.string.my_message);

		editBar = findViewById(R.id.view_tag);

		rootView = findViewById(R.id.ll_root);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		refreshListView.setOnRefreshListener(new PullRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new LoadMoreListener(this));
		// The last-updated label starts at the time the screen was created.
		refreshListView
				.getLoadingLayoutProxy()
				.setLastUpdatedLabel(
						WenwenUtils.formatUpdateTime(new Date()));

		footerView = getLayoutInflater().inflate(R.layout.footer_view, null);
		footerView.setVisibility(View.GONE);

		footerAnim = (AnimItemView) footerView.findViewById(R.id.animation_bar);
		footerAnim.showAndAnimate();

		listView = (ListView) refreshListView.getRefreshableView();
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);

		imageLoader = new ImageLoader(this, 150);
		imageLoader.setLoadingImage(R.drawable.ic_portrait);
		imageLoader
				.setImageCache(ImageCache.getInstance(this, "thumbs/portrait"));
		imageLoader.setCacheEnabled(false);

		// A Handler made here is bound to the main thread's looper, so RefreshRunnable runs on the
		// UI thread 200 ms later, while the first page (offset 0) is requested right away below.
		new Handler().postDelayed(new RefreshRunnable(this), 200);

		requestMessages();

		StatLogger.logPage("MsgViewController", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listens for the action that MessageReceiver rebroadcasts inside this app after parsing a
		// push payload.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrovan.pushservice.action.message.RECEIVE");
		registerReceiver(pushReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume(), so every unregister matches an earlier
		// register.
		unregisterReceiver(pushReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Runs when the activity is brought back with a new intent; reload() starts paging from
		// offset 0 again, and does nothing if a refresh is already under way.
		new Handler().postDelayed(new DelayedRefreshRunnable(this), 200);
		reload();
	}

	/**
	 * Restarts paging from the first page unless a refresh is already running.
	 */
	final void reload() {
		if (!refreshing) {
			pageIndex = 0;
			refreshing = true;
			hasMoreData = true;

			// Leaving edit mode here clears any checked messages before the list is fetched again.
			exitEditMode();
			requestMessages();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_message, menu);

		editItem = menu.findItem(R.id.action_edit);
		doneItem = menu.findItem(R.id.action_done);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, including unknown ones, is reported as handled by returning true.
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation opens the home tab screen and closes this one rather than relying on
			// the back stack.
			startActivity(new Intent(MessageActivity.this,
					HomeTabActivity.class));
			finish();
			break;

		case R.id.action_edit:
			// Edit mode is not offered for an empty list.
			if (!messages.isEmpty()) {
				enterEditMode();
			}
			break;

		case R.id.action_done:
			exitEditMode();
			break;

		case R.id.action_select:
			// The select action toggles: if every message is checked, all are unchecked; otherwise
			// all are checked.
			if (adapter.isAllChecked()) {
				adapter.uncheckAll();
			} else {
				adapter.checkAll();
			}
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		LogUtils.debug(TAG, "ondestroy...");
		// Persists the loaded messages before the activity is torn down.
		WenwenDbHelper.getInstance(this).insertMessages(messages);
		super.onDestroy();

		// Stops the footer animation that was started in onCreate().
		if (footerAnim != null) {
			footerAnim.clearAnimation();
		}
	}

	final void loadMore() {
		LogUtils.debug(TAG, "mRefreshing:" + refreshing + "; mHasMoreData:"
				+ hasMoreData + ";mIndex" + pageIndex);
		// Pages only when no refresh is running, the server may still have more, and pageIndex is
		// past the first page. For example, after the first 20 messages pageIndex is 20, so this
		// asks for offset 20; with pageIndex at 0, reaching the last item does nothing.
		if (!refreshing && hasMoreData) {
			if (pageIndex != 0) {
				requestMessages();
				// remove first so the footer is never added twice
				listView.removeFooterView(footerView);
				listView.addFooterView(footerView);
				footerView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void requestMessages() {
		// The request uses whatever pageIndex holds at call time, so callers set it first; the
		// response goes to LoadMessagesHandler, which is given this activity.
		ApiClient.getInstance(this).getMessages(this, pageIndex, pageSize,
				new LoadMessagesHandler(this, this));
	}

	final void enterEditMode() {
		// Guarded so that a second call while already editing leaves the popup and header alone.
		if (!inEditMode) {
			inEditMode = true;
			editBar.setVisibility(View.VISIBLE);
			doneItem.setVisible(true);
			editItem.setVisible(false);

			// The popup view is inflated once; this activity's onClick() handles its delete and
			// mark-as-read rows.
			if (editPopup == null) {
				View popview = getLayoutInflater().inflate(
						R.layout.bottom_edit_pop, null);
				editPopup = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				popview.findViewById(R.id.ll_delete).setOnClickListener(this);
				popview.findViewById(R.id.ll_mark_as_read).setOnClickListener(
						this);
			}

			editBar.postDelayed(new ShowPopupRunnable2(this), 50);
			// The selection header is inflated once and kept; taps on its select area go to
			// ToggleSelectionListener.
			if(headView == null){
				headView = View.inflate(this, R.layout.popup_head_msg_edit, null);
				selectTitle = (TextView) headView.findViewById(R.id.tv_select_title);
				selectCheckBox = (CheckBox) headView.findViewById(R.id.cb_select);
				selectLabel = (TextView) headView.findViewById(R.id.tv_select_label);
				selectLayout = (LinearLayout) headView.findViewById(R.id.ll_select);
				selectLayout.setOnClickListener(new ToggleSelectionListener(this));
			}
			// Swaps the title and up arrow for the selection header as a custom view;
			// exitEditMode() reverses each of these flags.
			ActionBar actionBar = getSupportActionBar();
			if(actionBar != null){
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setCustomView(headView);
				actionBar.setDisplayShowCustomEnabled(true);
			}
			// The header is reset on each entry to show an unchecked box and a count of zero.
			selectCheckBox.setChecked(false);
			selectTitle.setText(String.format("已选择%d条消息", 0));
			selectLabel.setText("全选");
		}
		
	}

	final void exitEditMode() {
		if (inEditMode) {
			inEditMode = false;
			// Checked flags are cleared so that a later edit session starts with nothing selected.
			adapter.uncheckAll();
			editBar.setVisibility(View.GONE);
			doneItem.setVisible(false);
			editItem.setVisible(true);

			// The popup may never have been created, or may already be hidden, so both cases are
			// checked before dismissing.
			if (editPopup != null && editPopup.isShowing()) {
				editPopup.dismiss();
			}
			
			ActionBar actionBar = getSupportActionBar();
			if(actionBar != null){
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowCustomEnabled(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves edit mode first and is consumed; otherwise the home tab screen is started
		// and the key is passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inEditMode) {
				exitEditMode();
				return true;
			}else{
				startActivity(new Intent(this, HomeTabActivity.class));
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Every action needs a connection; without one, only a toast is shown and the selection is
		// left unchanged.
		if (NetworkUtils.isConnected(this)) {

			// The selection is read from each message's isChecked flag at tap time, rebuilding
			// selectedMessages and the id list sent with the request.
			selectedMessages.clear();
			ArrayList<String> messageIds = new ArrayList<String>();

			for (Msg message : messages) {
				if (message.isChecked) {
					selectedMessages.add(message);
					messageIds.add(message.getId());
				}
			}

			switch (v.getId()) {
			case R.id.ll_mark_as_read: {
				LogUtils.debug(TAG, "mark as read");

				// No request is sent when nothing is checked.
				if (!messageIds.isEmpty()) {
					// The loading dialog is created once and reused for later requests.
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(this);
						loadingDialog.setMessage(getString(R.string.loading2));
					}
					loadingDialog.show();
					ApiClient.getInstance(this).markMessagesRead(this,
							messageIds, new MarkReadHandler(this, this));
				}
			}
				break;
			case R.id.ll_delete: {
				LogUtils.debug(TAG, "delete");

				if (!messageIds.isEmpty()) {
					// True when every loaded message is checked, for example 20 of 20; it is
					// passed to DeleteMessagesCallback together with the ids.
					final boolean deletingAll = (messageIds.size() == messages
							.size());

					// Deletion waits for the user to confirm in a dialog that states the number of
					// checked messages.
					DialogUtils.showDialog(
							this,
							-1,
							"确定删除已选的" + messageIds.size() + "条消息?",
							"删除",
							null,
							new DeleteMessagesCallback(this, messageIds,
									deletingAll));
				}
			}
				break;
			default:
				break;
			}

		} else {
			ToastUtils.showToastRes(this,
					R.string.network_not_ok);
		}
	}

	/**
	 * Marks a single message as read by wrapping its id in a one-element list; a null id sends
	 * nothing.
	 */
	final void markMessageRead(String messageId) {
		if (messageId != null) {
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(messageId);
			ApiClient.getInstance(this).markMessagesRead(this, ids,
					new MessageRequestHandler(this, this));
		}
	}

	/**
	 * Message kinds as sent by the server, each constant carrying its wire string in value.
	 */
	public enum MsgType {
		TYPE_QUESTION_DELETED("question_deleted"),
		/** 答案被赞同 */
		TYPE_ANSWER_AGREED("answer_agreed"),
		/** 答案被采纳 */
		TYPE_ANSWER_ADOPTED("answer_adopted"),
		/** 问题被再次问了 */
		TYPE_ASKED_AGAIN("asked_again"),
		/** 问题收到了新答案 */
		TYPE_ANSWERED_AGAIN("answered_again"),
		TYPE_GOT_ANSWER("got_answer"),
		TYPE_GOT_QUESTION("got_question"),
		/** 答案审核未通过 */
		TYPE_A_AUDIT_FAILED("a_audit_failed"),
		/** 问题审核未通过 */
		TYPE_Q_AUDIT_FAILED("q_audit_failed"),
		TYPE_QUESTION_SUPPLEMENTED("question_supplemented"),
		/** 答案已被删除 */
		TYPE_ANSWER_DELETED("answer_deleted"),
		/** 您的问题审核通过 */
		TYPE_QUESTION_RESTORED("question_restored"),
		/** 您的答案审核通过 */
		TYPE_ANSWER_RESTORED("answer_restored"),
		TYPE_GOT_7_BONUS("got_a7bonus"),
		TYPE_BIND_WEIXIN("wxlisten_invited"),
		TYPE_UNKNOW("unknow");

		private String value;

		private MsgType(String value) {
			this.value = value;
		}

		/**
		 * Maps the type to its localized text from string resources; TYPE_BIND_WEIXIN and
		 * TYPE_UNKNOW give an empty string.
		 */
		public String getDisplayText(Context ctx) {
			String value = "";
			switch (this) {
			case TYPE_QUESTION_DELETED:
				value = ctx.getString(R.string.question_deleted);
				break;
			case TYPE_ANSWER_AGREED:
				value = ctx.getString(R.string.answer_agreed);
				break;
			case TYPE_ANSWER_ADOPTED:
				value = ctx.getString(R.string.answer_adopted);
				break;
			case TYPE_ASKED_AGAIN:
				value = ctx.getString(R.string.asked_again);
				break;
			case TYPE_ANSWERED_AGAIN:
				value = ctx.getString(R.string.answered_again);
				break;
			case TYPE_GOT_ANSWER:
				value = ctx.getString(R.string.got_answer);
				break;
			case TYPE_GOT_QUESTION:
				value = ctx.getString(R.string.got_question);
				break;
			case TYPE_A_AUDIT_FAILED:
				value = ctx.getString(R.string.a_audit_failed);
				break;
			case TYPE_Q_AUDIT_FAILED:
				value = ctx.getString(R.string.q_audit_failed);
				break;
			case TYPE_QUESTION_SUPPLEMENTED:
				value = ctx.getString(R.string.question_supplemented);
				break;
			case TYPE_ANSWER_DELETED:
				value = ctx.getString(R.string.answer_deleted);
				break;
			case TYPE_QUESTION_RESTORED:
				value = ctx.getString(R.string.question_restored);
				break;
			case TYPE_ANSWER_RESTORED:
				value = ctx.getString(R.string.answer_restored);
				break;
			case TYPE_GOT_7_BONUS:
				value = ctx.getString(R.string.got_a7bonus);
				break;
			case TYPE_BIND_WEIXIN:
				value = "";
				break;
			default:
				break;
			}
			return value;
		}

		/** 获得消息的枚举类型 */
		public static MsgType fromValue(String msgValue) {
			// Compares against literal strings rather than each constant's value, so a null or
			// unmatched string yields TYPE_UNKNOW. Both "q_supplemented" and
			// "question_supplemented" map to TYPE_QUESTION_SUPPLEMENTED.
			return "question_deleted".equals(msgValue) ? TYPE_QUESTION_DELETED
					: "answer_agreed".equals(msgValue) ? TYPE_ANSWER_AGREED
							: "answer_adopted".equals(msgValue) ? TYPE_ANSWER_ADOPTED
									: "asked_again".equals(msgValue) ? TYPE_ASKED_AGAIN
											: "answered_again".equals(msgValue) ? TYPE_ANSWERED_AGAIN
													: "got_answer"
															.equals(msgValue) ? TYPE_GOT_ANSWER
															: "got_question"
																	.equals(msgValue) ? TYPE_GOT_QUESTION
																	: "a_audit_failed"
																			.equals(msgValue) ? TYPE_A_AUDIT_FAILED
																			: "q_audit_failed"
																					.equals(msgValue) ? TYPE_Q_AUDIT_FAILED
																					: "q_supplemented".equals(msgValue) || "question_supplemented"
																							.equals(msgValue) ? TYPE_QUESTION_SUPPLEMENTED
																							: "answer_deleted"
																									.equals(msgValue) ? TYPE_ANSWER_DELETED
																									: "question_restored"
																											.equals(msgValue) ? TYPE_QUESTION_RESTORED
																											: "answer_restored"
																													.equals(msgValue) ? TYPE_ANSWER_RESTORED
																													: "got_a7bonus"
																															.equals(msgValue) ? TYPE_GOT_7_BONUS
																															: "wxlisten_invited"
																																	.equals(msgValue) ? TYPE_BIND_WEIXIN
																																	: TYPE_UNKNOW;
		}
	}
}
