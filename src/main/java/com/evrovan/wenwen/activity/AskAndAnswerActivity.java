/*
 * Screen for writing a question or an answer, where the int type extra picks the mode and decides
 * which rows show, which length limits apply and which runnable submits. onCreate copies the
 * extras into fields before initViews runs; initViews restores a draft, fills the picture and
 * reward grids and wires clicks, and initActionBar then shows either the user or a logged-out
 * state. Each toggle keeps its state in its ImageView's content description, which the is...On and
 * isLocationHidden helpers read back, so any code that sets one of these icons must also set the
 * matching description. Submitting checks the trimmed text and sends logged-out users to login
 * with request code 1, resuming through handleScoreRefresh on return, then posts a runnable chosen
 * by type to the handler. Pictures come back through onActivityResult from the camera or the album
 * and are kept as paths in picList, which the grid adapter reads.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.speech.api.VoiceCallback;
import com.evrovan.speech.api.VoiceHelper;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.PicShowAdapter;
import com.evrovan.wenwen.adapter.ScoreAdapter;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Geo;
import com.evrovan.wenwen.bean.Location;
import com.evrovan.wenwen.bean.Msgbox;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.ActionBarLogoTask;
import com.evrovan.wenwen.utils.CacheManager;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.StorageUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.LoadingDialog;
import com.evrovan.wenwen.view.VoiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens for clicks on every control wired in initViews, and as a VoiceCallback receives
 * recognised speech text in onResult.
 */
public class AskAndAnswerActivity extends BaseActivity implements
		View.OnClickListener, VoiceCallback {
	/** ask_question和add_reply 共用的界面控件 */
	EditText msg;
	private ImageView askPicButton;
	private ImageView askVoiceButton;
	RelativeLayout picFrame;
	RelativeLayout voiceFrame;
	LinearLayout moneyFrame;
	private GridView picGrid;

	/**
	 * Reads picList directly; request 4 in onActivityResult replaces it with a new adapter, so no
	 * other reference to the old one should be kept.
	 */
	PicShowAdapter picAdpater;

	/** ask_question控件 */
	private ImageView cameraButton;

	private ImageView locationToggle;
	ImageView qqToggle;
	private ImageView anonymousToggle;
	private TextView wenwenRuleText;
	private RelativeLayout moneyRow;
	private TextView totalMoneyText;
	private TextView myScoreText;
	private GridView moneyGrid;
	TextView scoreText;

	/**
	 * Holds the same rewardSelected array, so flipping entries and calling notifyDataSetChanged
	 * redraws the options.
	 */
	ScoreAdapter moneyAdapter;
	private LinearLayout auditLayout;

	/**
	 * Starts true; initViews clears it when the anonymous toggle is locked, and submit copies
	 * isAnonymousOn() into it, after which createQuestion stores its negation as the question's
	 * anonymous flag.
	 */
	boolean anonymousOn = true;
	/**
	 * Tap counters for the three toggles; the update...Icon methods show their toast only once the
	 * count is above 0, so drawing the toggles at startup stays silent.
	 */
	private int anonymousClicks = 0;

	private int locationClicks = 0;

	private int qqClicks = 0;

	/**
	 * From the nohistory extra; when true no draft is restored or saved.
	 */
	private boolean noHistory;

	/**
	 * From the anoymous extra; for types 3 to 6 it locks the anonymous toggle in initViews.
	 */
	private boolean isAnonymous;

	private ScrollView scrollView;

	/**
	 * updateQqToggle needs it non-null whenever its login check passes; createQuestion fills it
	 * from application when it is empty.
	 */
	User currentUser;
	/**
	 * -1 until initViews sets it to the user's score, or to 0 when no user is known.
	 */
	int userScore = -1;

	/**
	 * submit resets this to false before it posts the runnable for the type.
	 */
	boolean submitPending = false;
	boolean isRiddle = false;

	private CacheManager voiceHelper;

	/** 相机 **/

	private String photoFileName;
	/**
	 * Which tool was opened last, as set in onClick: 1 album, 2 camera, 3 voice, 4 reward.
	 */
	private int pickSource;
	/**
	 * Paths of the attached images. It starts with the images of the opened answer or question,
	 * grows through the camera, which stops at 5, and is replaced wholesale by album results.
	 */
	ArrayList<String> picList;

	// 专为三星手机特异处理的变量
	ArrayList<Integer> samsungIndices = new ArrayList<Integer>();

	/**
	 * Camera photo paths, recorded only when Build.BRAND contains the checked brand string;
	 * request 4 uses them to flag those paths again in a rebuilt adapter.
	 */
	ArrayList<String> samsungPaths = new ArrayList<String>();
	/**
	 * Holds its own copy of the images the screen opened with, so later changes to picList leave
	 * it unchanged.
	 */
	List<String> originalImages;

	PicGridAdapter helper;
	public static Bitmap defaultBitmap;
	private Handler handler = new AskAnswerHandler(this);

	TranslateAnimation slideAnimation = null;
	/**
	 * Answer drafts are keyed by this id: a draft is only restored or cleared when it was saved
	 * under the same id.
	 */
	String questionId;
	String answerId;
	String auditId;
	/**
	 * Defaults to 1 when the extra is missing; sendToServer shows how the values group.
	 */
	int questionType;

	static final String TAG8 = AskAndAnswerActivity.class.getSimpleName();

	private int score;

	// 原始查询字串
	String query;

	/**
	 * Reward chosen for the question, 0 for none. initViews presets it from the question's score,
	 * and handleScoreRefresh resets it to 0 when it exceeds the user's score.
	 */
	int pendingScore;
	String locationName;
	LoadingDialog loadingDialog;
	/**
	 * One flag per reward option, in the same order as the options 5, 10, 20, 50 and 100.
	 */
	Boolean[] rewardSelected;

	String collapseState;
	/**
	 * Editor text with inserted voice input, set by TextInsertCallback before it is shown.
	 */
	String contentText;
	/**
	 * For type 6 it supplies the images and the score; for type 5 answerData supplies the images
	 * instead.
	 */
	private Msgbox.Question questionData;
	private ArrayList<String> images;

	private Msgbox.Answer answerData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		setContentView(R.layout.activity_ask_forhelp1);
		Intent intent = getIntent();

		// Every field read from the intent must be set before initViews, which reads query,
		// questionType, images, score, noHistory and isAnonymous.
		query = intent.getStringExtra("query");
		// 谜底页提问
		isRiddle = getIntent().getBooleanExtra("riddle", false);
		auditId = intent.getStringExtra("auditId");

		questionId = intent.getStringExtra("qid");
		answerId = intent.getStringExtra("aid");

		answerData = (Msgbox.Answer) intent.getSerializableExtra("answer");
		questionData = (Msgbox.Question) intent.getSerializableExtra("question");
		questionType = intent.getIntExtra("type", 1);
		noHistory = intent.getBooleanExtra("nohistory", false);
		LogUtils.debug(TAG8, "mtype: " + questionType);

		if (questionType == 5 && answerData != null)
			images = answerData.getImage();

		if (questionType == 6 && questionData != null) {
			images = questionData.getImage();
			score = questionData.getScore();
		}
		collapseState = intent.getStringExtra("shouqi");

		// 获取是否匿名标志
		isAnonymous = intent.getBooleanExtra("anoymous", false);
		Log.e("answerdAgainFlag", ":" + isAnonymous);

		voiceHelper = CacheManager.getInstance();
		voiceHelper.init(application);
		initViews();
		initActionBar();
		// Reports a display event tagged with the type's group name and the login state.
		sendToServer("display", AccessToken.isLogin(AskAndAnswerActivity.this));

	}

	/** 初始化UI参数 */
	private void initViews() {

		msg = (EditText) findViewById(R.id.msg);
		msg.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scroll);

		// A query passed in wins over any draft; a draft is only restored when no query was given.
		if (TextUtils.isEmpty(query)) {

			if (isQuestion()) {

				// Only type 1 reads the ask draft, which matches saveDraft writing it only for
				// type 1.
				if (questionType == 1 && !noHistory) {

					String askDraft = PrefsHelper.getStringOrDefault("ask_draft", null);
					if (askDraft != null) {
						msg.setText(askDraft);
						msg.setSelection(askDraft.length());
					}

				}
			}

			else {
				String answerDraft = PrefsHelper.getStringOrDefault("answer_draft", null);
				String answerDraftId = PrefsHelper.getStringOrDefault("answer_draft_id", null);
				// Example: a draft saved while answering question q1 is ignored when the screen
				// opens for q2, because the stored id must equal questionId.
				if (answerDraft != null && answerDraftId != null && answerDraftId.equals(questionId)) {
					msg.setText(answerDraft);
					msg.setSelection(answerDraft.length());
				}

			}

		}

		else {
			msg.setText(query);
			msg.setSelection(query.length());
		}

		// 图标
		askPicButton = (ImageView) findViewById(R.id.ask_pic);
		askVoiceButton = (ImageView) findViewById(R.id.ask_voice);
		moneyRow = (RelativeLayout) findViewById(R.id.rl_money);
		cameraButton = (ImageView) findViewById(R.id.ask_camera);

		// The reward row appears only for types 1 and 6.
		if (questionType == 1 || questionType == 6)
			moneyRow.setVisibility(View.VISIBLE);

		else
			moneyRow.setVisibility(View.GONE);

		// 三个toggle按钮
		locationToggle = (ImageView) findViewById(R.id.location_toggle);
		anonymousToggle = (ImageView) findViewById(R.id.anoymous_toggle);
		qqToggle = (ImageView) findViewById(R.id.qq_toggle);

		refreshToggles();

		// 图片语音悬赏面板
		picFrame = (RelativeLayout) findViewById(R.id.frame_pic);
		voiceFrame = (RelativeLayout) findViewById(R.id.frame_voice);
		moneyFrame = (LinearLayout) findViewById(R.id.frame_money);

		picGrid = (GridView) findViewById(R.id.pics);

		// 添加图片
		picList = new ArrayList<String>();
		// images is null unless type 5 or 6 supplied it, so the grid starts hidden when there is
		// nothing to show.
		if (images != null)
			picList.addAll(images);
		if (picList.size() == 0)
			picGrid.setVisibility(View.GONE);
		originalImages = new ArrayList<String>();
		if (images != null)
			originalImages.addAll(images);
		picAdpater = new PicShowAdapter(this, picList, imageLoader2);

		picGrid.setAdapter(picAdpater);
		picGrid.setOnItemClickListener(new ImageItemClickListener(this));
		anonymousToggle.setOnClickListener(this);
		qqToggle.setOnClickListener(this);

		locationToggle.setOnClickListener(this);

		Log.e(TAG8, "enable false");
		requestGeo();

		cameraButton.setOnClickListener(this);
		askPicButton.setOnClickListener(this);
		askVoiceButton.setOnClickListener(this);
		moneyRow.setOnClickListener(this);

		// For types 3 to 6 opened with the anonymous extra, the toggle is fixed in its 开启 state
		// and made unclickable, and anonymousOn is cleared before initActionBar reads it.
		if ((questionType == 4 || questionType == 3
				|| questionType == 6 || questionType == 5) && isAnonymous) {
			anonymousOn = false;
			anonymousToggle.setContentDescription("开启");
			anonymousToggle.setImageResource(R.drawable.icon_niming_notselected);
			anonymousToggle.setClickable(false);
			handler.postDelayed(new AskAnswerLoadRunnable(this), 100);

		}

		// 积分相关
		totalMoneyText = (TextView) findViewById(R.id.totalMoney);
		myScoreText = (TextView) findViewById(R.id.scoreofmine);
		myScoreText.setVisibility(View.GONE);
		User user = application.getCurrentUser();

		// With no known user the score labels are hidden and userScore becomes 0.
		if (user != null) {

			myScoreText.setVisibility(View.VISIBLE);
			totalMoneyText.setVisibility(View.VISIBLE);
			userScore = user.getScore();
			totalMoneyText.setText(userScore + "");

		} else {

			userScore = 0;

			totalMoneyText.setVisibility(View.GONE);
			myScoreText.setVisibility(View.GONE);

		}

		// 悬赏
		scoreText = (TextView) findViewById(R.id.tv_score);
		moneyGrid = (GridView) findViewById(R.id.money);
		ArrayList<Integer> models = new ArrayList<Integer>();
		models.add(5);
		models.add(10);
		models.add(20);
		models.add(50);
		models.add(100);
		rewardSelected = new Boolean[] { false, false, false, false, false };
		moneyAdapter = new ScoreAdapter(this, models, rewardSelected);
		// A preset score marks the matching option; for example, a score of 20 marks index 2. A
		// score that is not one of the five still shows in scoreText but marks no option.
		if (score != 0) {
			pendingScore = score;
			scoreText.setText(String.valueOf(score));
			scoreText.setBackgroundResource(R.drawable.gold_seleceted);
			switch (score) {

			case 5:
				rewardSelected[0] = true;
				break;
			case 10:
				rewardSelected[1] = true;
				break;
			case 20:
				rewardSelected[2] = true;
				break;
			case 50:
				rewardSelected[3] = true;
				break;
			case 100:
				rewardSelected[4] = true;
				break;
			default:
				break;
			}
		}
		moneyGrid.setAdapter(moneyAdapter);
		// A transparent selector, so the grid draws no highlight of its own on touch.
		moneyGrid.setSelector(new ColorDrawable(0));
		moneyGrid.setOnItemClickListener(new RewardItemClickListener(this, models));

		// 显示问问规则
		auditLayout = (LinearLayout) findViewById(R.id.ll_audit);
		// The rule link exists only for types 5 and 6; for other types wenwenRuleText stays null
		// and gets no listener.
		if (questionType == 5 || questionType == 6) {
			auditLayout.setVisibility(View.VISIBLE);

			wenwenRuleText = (TextView) findViewById(R.id.tv_wenwen_rule);
			wenwenRuleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			wenwenRuleText.setOnClickListener(this);
		}
	}

	private void updateQqToggle() {

		// The toggle shows only for login type 2 on types 1 and 2, and only while the user's
		// qqremind setting is off.
		if (AccessToken.isLogin(this) && AccessToken.getLoginType(this) == 2
				&& (questionType == 1 || questionType == 2)) {

			if (currentUser.getSettings().isQqremind())
				qqToggle.setVisibility(View.GONE);
			else
				qqToggle.setVisibility(View.VISIBLE);
		} else {
			qqToggle.setVisibility(View.GONE);
		}

	}

	@SuppressWarnings("deprecation")
	private void initActionBar() {
		// Logged out, the screen shows the default portrait, the logged-out title and the qq
		// toggle in its 打开 state. Logged in, a locked anonymous state goes to onAnonymousDisabled;
		// otherwise the title is cleared and the user's logo loads, or the user is requested first
		// when currentUser is unknown.
		if (!AccessToken.isLogin(this)) {

			ActionBarLogoTask.setDefaultLogo(R.drawable.ic_portrait, getSupportActionBar(), this);
			getSupportActionBar().setTitle("未登录");
			qqToggle.setVisibility(View.VISIBLE);
			qqToggle.setEnabled(true);
			qqToggle.setContentDescription("打开");
			updateQqIcon(true);

		} else {

			if (!anonymousOn) {
				onAnonymousDisabled();
			} else {
				getSupportActionBar().setLogo(new ColorDrawable());
				getSupportActionBar().setTitle("");
				if (currentUser != null) {
					ActionBarLogoTask task = new ActionBarLogoTask(currentUser, getSupportActionBar(), this);
					task.execute();
					qqToggle.setEnabled(true);
					currentUser = currentUser;
					bindUser(currentUser);
					Log.e(TAG8, "enable true");

				} else {

					// The user arrives later through UserLoadCallback; this method does not wait
					// for it.
					application.requestUser(new UserLoadCallback(this));

				}
			}
		}

	}

	final void onAnonymousDisabled() {

	}

	/** 请求地理位置 */
	private void requestGeo() {
		// 非提问界面不显示定位开关
		if (questionType != 1 && questionType != 6) {
			locationToggle.setVisibility(View.GONE);

		}

		else {
			// Only types 1 and 6 get here; the application's last known geo is sent to the server,
			// and with no geo nothing is sent.
			Geo geo = application.getGeo();
			LogUtils.debug("Test", "Geo info: " + geo);

			if (geo != null) {
				ApiClient.getInstance(this).updateLocation(this, geo, new LocationResponseHandler(this, this));
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Each tool button logs a click tagged with the question or answer page name chosen by
		// isQuestion, records pickSource and calls showPanel before it acts.
		switch (v.getId()) {
		case R.id.tv_wenwen_rule:

			Intent intent = new Intent();
			intent.setClass(this, WebViewBaseActivity.class);
			intent.putExtra("url", "http://static.example/mobile/app/htm/audit_rule.htm");
			intent.putExtra("title", getString(R.string.shenhe));
			intent.putExtra("show_feedback", true);
			startActivity(intent);
			break;

		// Tapping the editor closes any open tool panel by passing no panel.
		case R.id.msg:
			showPanel(null, 0);
			break;
		case R.id.ask_pic:

			if (isQuestion())
				StatLogger.logClickWithoutTarget("chooseImgTabBtn", "PublishQuestionViewController", null, this);

			else
				StatLogger.logClickWithoutTarget("chooseImgTabBtn", "PublishAnswerViewController", null, this);

			pickSource = 1;
			showPanel(null, 1);
			Intent pickIntent = new Intent(this, AlbumActivity.class);
			pickIntent.putExtra("addlist", picList);
			// The album receives the current paths under addlist and returns the edited list with
			// request code 3, which replaces picList.
			startActivityForResult(pickIntent, 3);

			break;
		case R.id.ask_camera:

			if (isQuestion())
				StatLogger.logClickWithoutTarget("cameraTabBtn", "PublishQuestionViewController", null, this);
			else
				StatLogger.logClickWithoutTarget("cameraTabBtn", "PublishAnswerViewController", null, this);

			pickSource = 2;
			showPanel(null, 2);

			LogUtils.debug("Test", "addPicList size-->" + picList.size());

			// Capture is blocked at 5 images; with 5 paths already in picList only the toast
			// shows.
			if (picList.size() < 5) {

				// The timestamped name is kept in photoFileName so onActivityResult can rebuild
				// the same file, and EXTRA_OUTPUT makes the camera write the full image to it.
				photoFileName = "wenwen_" + System.currentTimeMillis() + ".jpg";
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File tempFile = StorageUtils.getCameraFile(this, photoFileName);
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(captureIntent, 2);
			} else {
				ToastUtils.showLongToast(this, "最多只能添加5张照片");
			}

			break;
		case R.id.ask_voice:

			if (isQuestion())
				StatLogger.logClickWithoutTarget("chooseVoiceTabBtn", "PublishQuestionViewController", null, this);
			else
				StatLogger.logClickWithoutTarget("chooseVoiceTabBtn", "PublishAnswerViewController", null, this);

			pickSource = 3;
			showPanel(null, 3);
			new VoiceDialog(this, new TextInsertCallback(this)).show();
			break;
		case R.id.rl_money:

			if (isQuestion())

				StatLogger.logClickWithoutTarget("chooseRewardTabBtn", "PublishQuestionViewController", null, this);

			pickSource = 4;

			// Only the reward tab passes a real panel, and the keyboard is hidden while the reward
			// grid is shown.
			showPanel(moneyFrame, 4);
			hideKeyboard();
			break;
		case R.id.location_toggle:

			if (isQuestion())
				StatLogger.logClickWithoutTarget("openPositionBtn", "PublishQuestionViewController", null, this);

			refreshToggles();
			locationClicks++;
			Log.e(TAG8, "location_toggle is clicked");
			// isLocationHidden reads the current description, so passing it flips the toggle: 打开
			// becomes 关闭, and any other value becomes 打开.
			updateLocationIcon(isLocationHidden());

			break;
		case R.id.anoymous_toggle:

			// The count goes up before the icon update, so the toast can already show on the first
			// tap.
			anonymousClicks++;
			refreshToggles();
			// isAnonymousOn treats 关闭 as on, and updateAnonymousIcon(true) writes 开启, so each
			// branch flips the description to the other value.
			if (isAnonymousOn()) {
				if (isQuestion())
					StatLogger.logClickWithoutTarget("anonymousBtn", "PublishQuestionViewController", null, this);
				else
					StatLogger.logClickWithoutTarget("anonymousBtn", "PublishAnswerViewController", null, this);
				updateAnonymousIcon(isAnonymousOn());
			} else {
				if (isQuestion())
					StatLogger.logClickWithoutTarget("unAnonymousBtn", "PublishQuestionViewController", null, this);
				else
					StatLogger.logClickWithoutTarget("unAnonymousBtn", "PublishAnswerViewController", null, this);
				updateAnonymousIcon(isAnonymousOn());
				onAnonymousDisabled();
			}
			break;
		case R.id.qq_toggle:

			qqClicks++;
				// The description is the toggle's state: 打开 goes to 关闭, and anything else goes
				// back to 打开.
				if (qqToggle.getContentDescription().equals("打开")) {

					updateQqIcon(false);

				} else {

					updateQqIcon(true);

				}

				break;
		}
	}

	final void checkLocation() {

		LogUtils.debug(TAG8, "isHideLocation..." + isLocationHidden());

		// When the toggle is not in its 打开 state and no location name has arrived, the settings
		// dialog is shown and the geo request is sent again.
		if (isLocationHidden() && TextUtils.isEmpty(locationName)) {

			showLocationError();
			requestGeo();
		}
	}

	/**
	 * Called when a location name has arrived: the location toggle is drawn again for its
	 * current state.
	 */
	final void updateLocation() {
		updateLocationIcon(!isLocationHidden());
	}

	final boolean isLocationHidden() {
		return !locationToggle.getContentDescription().toString().equals("打开");
	}

	private void showLocationError() {

		DialogUtils.showDialog(this, -1, "无法获取当前地理位置信息, 请打开网络后重试!", "设置", "取消", new SettingsOpenCallback(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The draft is saved before the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			saveDraft();
		return super.onKeyDown(keyCode, event);
	}

	final boolean isQuestion() {
		// Types 1, 3 and 6 count as questions for stats and drafts; types 2, 4 and 5 count as
		// answers.
		return (questionType == 1 || questionType == 3 || questionType == 6);
	}

	public void submit(boolean anonymous) {

		if (isQuestion())
			StatLogger.logClickWithoutTarget("commitBtn", "PublishQuestionViewController", null, this);
		else
			StatLogger.logClickWithoutTarget("commitBtn", "PublishAnswerViewController", null, this);

		// The trimmed text is checked against limits by type: 1 and 6 need 3 to 500 characters, 2
		// and 5 need 2 to 10000, and 3 and 4 need 3 or 2 up to 1000. Other types skip the length
		// checks. Example: a 2-character text of type 1 gets the too-short toast and nothing is
		// sent.
		String message = msg.getText().toString().trim();

		if (TextUtils.isEmpty(message))
			ToastUtils.showLongToastRes(this, R.string.text_empty);
		else {

			switch (questionType) {
			case 1:
			case 6:
				if (message.length() > 500) {

					ToastUtils.showLongToast(this,
							String.format(getString(R.string.text_too_long_count), 500));
					return;

				}

				if (message.length() < 3) {

					ToastUtils.showLongToastRes(this, R.string.text_too_short);
					return;

				}
				break;
			case 2:
			case 5:

				if (message.length() > 10000) {
					ToastUtils.showLongToast(this,
							String.format(getString(R.string.text_too_long_count), 10000));
					return;

				}

				if (message.length() < 2) {

					ToastUtils.showLongToastRes(this, R.string.text_too_short);
					return;

				}

				break;
			case 3:

				if (message.length() > 1000) {
					ToastUtils.showLongToast(this,
							String.format(getString(R.string.text_too_long_count), 1000));
					return;
				}

				if (message.length() < 3) {

					ToastUtils.showLongToastRes(this, R.string.text_too_short);
					return;

				}
				break;

			case 4:

				if (message.length() > 1000) {

					ToastUtils.showLongToast(this,
							String.format(getString(R.string.text_too_long_count), 1000));
					return;
				}

				if (message.length() < 2) {

					ToastUtils.showLongToastRes(this, R.string.text_too_short);

					return;
				}

				break;

			default:
				break;

			}

			// Logged-out users go to login with request code 1; on return, handleScoreRefresh
			// calls submit(false) if the reward still fits, so the typed message is sent without a
			// second tap.
			if (!AccessToken.isLogin(this)) {
				startActivityForResult(WenwenUtils.createLoginIntent(this), 1);
			}

			else {

				// The loading dialog is built once and reused, and AskAnswerDialogShowRunnable is
				// posted to run after one second.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(this);
					loadingDialog.setMessage(getString(R.string.loading));
				}

				new Handler().postDelayed(new AskAnswerDialogShowRunnable(this), 1000);
				LogUtils.debug(TAG8, "addPicList size-->" + picList.toString());

				submitPending = false;

				// anonymousOn is refreshed from the toggle here, so createQuestion sees the choice
				// made at submit time.
				anonymousOn = isAnonymousOn();

				// Each type group posts its own runnable with the message and the caller's
				// anonymous flag: the menu passes true and handleScoreRefresh passes false.
				switch (questionType) {

				case 1:
				case 6:
					handler.post(new QuestionSubmitRunnable(this, message, anonymous));

					break;
				case 2:
				case 5:

					handler.post(new AskAnswerUploadRunnable(this, message, anonymous));
					break;
				case 3:
				case 4:

					handler.post(new AnswerFollowUpRunnable(this, message, anonymous));

					break;

				default:
					break;
				}
			}

		}

	}

	// 已选悬赏时显示所选积分
	void refreshScoreText() {
		// With no reward (0) the label is left unchanged.
		if (pendingScore != 0) {
			scoreText.setText(String.valueOf(pendingScore));
			scoreText.setBackgroundResource(R.drawable.gold_seleceted);
		}
	}

	void showPanel(View panel, int type) {
		// The score label is refreshed first; the panel, or null for none, goes to
		// ViewVisibilityRunnable, which runs 100 ms later.
		refreshScoreText();
		new Handler().postDelayed(new ViewVisibilityRunnable(this, panel), 100);
	}

	void refreshToggles() {

	}

	@Override
	public void onResult(String results) {

		// Recognised text is appended to the end of the whole text rather than at the cursor; pos
		// is only logged, and query is overwritten with the combined text.
		showKeyboard();
		int pos = msg.getSelectionEnd();
		Log.e("selection", pos + "");
		query = msg.getText().toString() + results;
		msg.setText(query);

	}

	@Override
	public void onError(int errCode) {
		// VoiceHelper.getErrMsg turns the recogniser's error code into the toast text.
		ToastUtils.showLongToast(this, VoiceHelper.getErrMsg(this, errCode));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		LogUtils.debug(TAG8, "onactivity result-->" + requestCode);
		// Every returning activity first closes the open panel, even when its result was
		// cancelled.
		showPanel(null, 0);
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			// Request 1 is the login that submit started.
			case 1:

				handleScoreRefresh();

				break;
			case 2:

				// The file length is the test for a taken photo, since File.length() is 0 for a
				// missing or empty file.
				if (photoFileName != null) {
					File cameraFile = StorageUtils.getCameraFile(this, photoFileName);
					LogUtils.debug("Test", "photo file..." + photoFileName + ";;;" + cameraFile.length());
					if (cameraFile.length() > 0) {
						picGrid.setVisibility(View.VISIBLE);
						picList.add(cameraFile.getAbsolutePath());

						// When Build.BRAND contains the checked brand, the new position is flagged
						// in the adapter, and both its index and its path are kept for later
						// rebuilds.
						if (Build.BRAND.contains("samsung")) {

							picAdpater.setExtras(new Object[] { picList.size() - 1, true });
							samsungIndices.add(picList.size() - 1);
							samsungPaths.add(cameraFile.getAbsolutePath());

						}

						picAdpater.notifyDataSetChanged();
					}
				}
				break;
			// Request 3 is the album: its list replaces picList, and a null intent clears all
			// images.
			case 3:
				if (data != null) {
					ArrayList<String> addList = data.getStringArrayListExtra("addlist");

					picList.clear();
					picList.addAll(addList);

					if (Build.BRAND.contains("samsung")) {

						// Album entries whose path contains camera are added to samsungPaths so
						// request 4 can flag them; repeated paths are added again.
						for (String listEntry : addList) {
							if (listEntry.contains("camera")) {

								samsungPaths.add(listEntry);

							}
						}
					}

					LogUtils.debug("Test", "add pic list size:" + picList.size());
					if (picList != null && !picList.isEmpty()) {
						picGrid.setVisibility(View.VISIBLE);
						picAdpater.notifyDataSetChanged();
					} else {
						picGrid.setVisibility(View.GONE);
					}
				} else {
					picList.clear();
					picGrid.setVisibility(View.GONE);
				}
				break;
			case 4:

				// Request 4 also replaces picList, but builds a new adapter and flags each
				// recorded camera path at its first index in the new list. For example, a recorded
				// path now at position 1 sets extras {1, true}.
				if (data != null) {
					ArrayList<String> addList = data.getStringArrayListExtra("addlist");
					if (addList != null && addList.size() != 0) {

						Log.e("list", addList.get(0));
						picList.clear();
						picList.addAll(addList);
						LogUtils.debug("Test", "add pic list size:" + picList.size());
						if (picList != null && !picList.isEmpty()) {
							picGrid.setVisibility(View.VISIBLE);
							picAdpater.notifyDataSetChanged();

							picAdpater = new PicShowAdapter(this, picList, imageLoader2);
							for (String cameraPath : samsungPaths) {

								for (String sysListEntry : picList) {

									if (sysListEntry.equals(cameraPath)) {

										picAdpater.setExtras(new Object[] { 

										picList.indexOf(sysListEntry),
														true
							
							});

									}
								}

							}

							picGrid.setAdapter(picAdpater);

						} else {
							picGrid.setVisibility(View.GONE);
						}
					} else {
						// An empty or missing list clears the images but leaves the grid's
						// visibility as it was.
						picList.clear();
						picAdpater.notifyDataSetChanged();

					}

				}

				break;

			}

		}
	}

	/**
	 * Called after login (request 1) or UI callback 7. It needs application.getCurrentUser() to return a
	 * user.
	 */
	private void handleScoreRefresh() {

		if (NetworkUtils.isConnected(this)) {

			// initActionBar runs again so the title and logo reflect the user who has just logged
			// in.
			initActionBar();
			myScoreText.setVisibility(View.VISIBLE);

			User user = application.getCurrentUser();
			userScore = user.getScore();
			totalMoneyText.setText(userScore + "");

			totalMoneyText.setVisibility(View.VISIBLE);

			// Example: pendingScore 50 with a score of 20 clears every reward flag, the label and
			// pendingScore, then shows a toast instead of submitting; pendingScore 20 with a score
			// of 20 submits with false.
			if (pendingScore > userScore) {
				// 重置悬赏选择状态
				rewardSelected[0] = false;
				rewardSelected[1] = false;
				rewardSelected[2] = false;
				rewardSelected[3] = false;
				rewardSelected[4] = false;

				moneyAdapter.notifyDataSetChanged();
				ToastUtils.showLongToast(this, "您的积分太少了");
				scoreText.setBackgroundResource(R.drawable.add_gold_default);
				scoreText.setText("");
				pendingScore = 0;
			}

			else {
				submit(false);
			}
		}

		else
			ToastUtils.showLongToastRes(this, R.string.network_not_ok);
	}

	@Override
	public void onUICallback(int what, Object arg) {
		switch (what) {

		// Callback 7 repeats the score check and the submit that follows login.
		case 7:

			handleScoreRefresh();

			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.ask_question, menu);
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		switch (menu.getItemId()) {
		case android.R.id.home:
			// The home button saves the draft, and the item then goes on to the superclass.
			saveDraft();
			break;
		case R.id.submit:


			// Without a network the submit is skipped, but the submit event below is still
			// reported.
			if (NetworkUtils.isConnected(this)){
				submit(true);
			}

			else
				ToastUtils.showLongToastRes(this, R.string.network_not_ok);
            
			Log.e("tag", "submit");
			sendToServer("submit", AccessToken.isLogin(this));
			break;

		}
		return super.onOptionsItemSelected(menu);
	}

	// 保存草稿
	private void saveDraft() {
		// Blank text never overwrites a draft; the text stored is the untrimmed editor text.
		if (!noHistory) {
			String text = msg.getText().toString();
			if (!TextUtils.isEmpty(text.trim())) {

				if (isQuestion()) {
					StatLogger.logClickWithoutTarget("backBtn", "PublishQuestionViewController", null, this);
					// Only type 1 keeps an ask draft; types 3 and 6 only log the back tap.
					if (questionType == 1) {
						PrefsHelper.putString2("ask_draft", text);
					}
				} else {
					StatLogger.logClickWithoutTarget("backBtn", "PublishAnswerViewController", null, this);

					// An answer draft is stored together with its questionId so that initViews and
					// clearDraft can match it.
					if (!TextUtils.isEmpty(questionId)) {
						PrefsHelper.putString2("answer_draft", text);
						PrefsHelper.putString2("answer_draft_id", questionId);
					}
				}

			}

		}
	}

	// 取消草稿
	final void clearDraft() {

		// Any question type removes the ask draft; an answer draft is removed only when it belongs
		// to this questionId.
		if (isQuestion())
			PrefsHelper.remove2("ask_draft");
		else {
			String id = PrefsHelper.getStringOrDefault("answer_draft_id", null);
			if (id != null && id.equals(questionId)) {
				PrefsHelper.remove2("answer_draft");
				PrefsHelper.remove2("answer_draft_id");
			}
		}
	}

	// 隐藏键盘
	public void hideKeyboard() {

		if (msg != null) {
			// hideSoftInputFromWindow needs the editor's window token.
			InputMethodManager imm = (InputMethodManager) getSystemService(QuestionDetailActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(msg.getWindowToken(), 0);
		}
	}

	public void showKeyboard() {

		if (msg != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(QuestionDetailActivity.INPUT_METHOD_SERVICE);
			// The keyboard is requested through the window's soft-input mode.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		}
	}

	@Override
	protected void onResume() {

		// The keyboard is shown on resume unless the reward panel is visible, and the adapter is
		// refreshed so images changed while away are drawn again.
		if (moneyFrame == null || (moneyFrame != null && moneyFrame.getVisibility() == View.GONE))
			showKeyboard();

		if (picAdpater != null) {

			picAdpater.notifyDataSetChanged();

		}
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onPause() {
		// A visible reward panel is closed before the screen pauses.
		if (moneyFrame.getVisibility() == View.VISIBLE)
			showPanel(null, 0);
		super.onPause();
	}

	QuestionDetailContainer.Question createQuestion(String message) {
		// Builds a local model of the question being posted from the screen's state: the location
		// name, anonymous as the negation of anonymousOn, pendingScore, the current time, the
		// text, the user's level, name and photo, and picList. When currentUser is null it is
		// taken from application and kept, so application must then return a user.
		QuestionDetailContainer.Question newOne = new QuestionDetailContainer.Question();

		Location loc = new Location();
		loc.setName(locationName);
		newOne.setLocation(loc);
		newOne.setAnonymous(!anonymousOn);
		Log.e("tag", "");
		newOne.setScore(pendingScore);
		newOne.setTime(new Date());
		newOne.setTitle(message);

		SimpleUser usr = new SimpleUser();

		if (currentUser != null) {
			usr.setLevel(new StringBuilder().append(currentUser.getLevel()).toString());
			usr.setNickname(currentUser.getName());
			usr.setPhoto(currentUser.getPhoto());

		} else {
			currentUser = application.getCurrentUser();

			usr.setLevel(new StringBuilder().append(currentUser.getLevel()).toString());
			usr.setNickname(currentUser.getName());
			usr.setPhoto(currentUser.getPhoto());
		}

		newOne.setUser(usr);
		newOne.setImage(picList);

		return newOne;
	}

	void sendToServer(String param, boolean isLogin) {
		String queryType = "";

		// Type groups: 1 and 6 report ask, 2 and 5 answer, 3 ask_again and 4 answer_again; any
		// other type sends an empty string.
		switch (questionType) {

		case 1:
		case 6:

			queryType = "ask";
			break;
		case 2:
		case 5:
			queryType = "answer";
			break;
		case 3:
			queryType = "ask_again";
			break;
		case 4:
			queryType = "answer_again";
			break;

		default:
			break;
		}

		ApiClient.getInstance(this).reportUserLog(this, param, queryType, isLogin,
				new ReportResponseHandler(this, this));

	}

	private void updateAnonymousIcon(boolean isAnonymousOn) {
		// true writes 开启 with the not-selected icon and false writes 关闭, which isAnonymousOn later
		// reads as on.
		if (isAnonymousOn) {
			

			anonymousToggle.setImageResource(R.drawable.icon_niming_notselected);
			anonymousToggle.setContentDescription("开启");

		} else {

			anonymousToggle.setImageResource(R.drawable.icon_niming_selected);
			anonymousToggle.setContentDescription("关闭");
		}

		// The toast follows only a user tap, never the first drawing.
		if (isAnonymousOn && anonymousClicks > 0)
			ToastUtils.showLongToast(this, "匿名开启");
	}

	private void updateLocationIcon(boolean isHidden) {

		// true writes 打开, which isLocationHidden reads as not hidden.
		if (isHidden) {
			locationToggle.setImageResource(R.drawable.icon_weizhi_selected);
			locationToggle.setContentDescription("打开");
		}

		else {
			locationToggle.setImageResource(R.drawable.icon_weizhi_notselected);
			locationToggle.setContentDescription("关闭");
		}

		if (isHidden && locationClicks > 0)
			ToastUtils.showLongToast(this, "定位开启");

	}

	void bindUser(User user) {
		// A user without settings leaves the toggle untouched; otherwise updateQqToggle decides
		// its visibility and the icon is set to 打开.
		if (user != null && user.getSettings() != null) {

			updateQqToggle();
			qqToggle.setImageResource(R.drawable.icon_tixing_selected);
			qqToggle.setContentDescription("打开");
		}
	}

	private void updateQqIcon(boolean isCreate) {
		if (isCreate) {

			qqToggle.setImageResource(R.drawable.icon_tixing_selected);
			qqToggle.setContentDescription("打开");

		} else {

			qqToggle.setImageResource(R.drawable.icon_tixing_notselected);
			qqToggle.setContentDescription("关闭");
		}

		if (isCreate && qqClicks > 0)
			ToastUtils.showLongToast(this, "QQ提醒开启");

	}

	/**
	 * Reward clicks are logged only on the ask screen, whose page name the logs carry.
	 */
	final boolean isStatEnabled() {
		return isQuestion();
	}

	/**
	 * The choice is read from the description, so it matches whatever updateQqIcon or bindUser
	 * wrote last.
	 */
	final boolean isQqOn() {
		return qqToggle.getContentDescription().equals("打开");
	}

	private boolean isAnonymousOn() {

		// Treats 关闭 as on, which is the value updateAnonymousIcon(false) writes.
		return anonymousToggle.getContentDescription().equals("关闭");
	
	}

	final void reportQqRemind() {

		// The event name and page tag depend on the toggle and on isQuestion; only an on toggle
		// also saves qqremind as true on the server through setUserField.
		if (isQqOn() && isQuestion())
			StatLogger.logClickWithoutTarget("qqNotificationOpen", "PublishQuestionViewController", null, this);
		else if (isQqOn() && !isQuestion())
			StatLogger.logClickWithoutTarget("qqNotificationOpen", "PublishAnswerViewController", null, this);
		else if (!isQqOn() && isQuestion())
			StatLogger.logClickWithoutTarget("qqNotificationClose", "PublishAnswerViewController", null, this);
		else
			StatLogger.logClickWithoutTarget("qqNotificationClose", "PublishAnswerViewController", null, this);

		if (isQqOn())
			ApiClient.getInstance(this).setUserField(this, "qqremind", String.valueOf(true),
					new QqLockResponseHandler(this, this));

	}

}
