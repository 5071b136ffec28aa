/*
 * Shows poems fetched from the server on a scroll view, lets the user enter Chinese characters
 * with a chosen form and theme to request new ones, and opens a share dialog for the current poem.
 * Scroll size changes are staged by posting integer message codes to uiHandler, 10 ms apart: 0–29
 * from startShrink, 30–59 from startEnlarge and 60–89 from startEnlargeToWrite. shrinkHeight,
 * growToWriteHeight and animateWriteMode compute sizes from indexes in those ranges. isIdle gates
 * the write button and the network-error view. poems and poemIndex are shared between the fetch
 * path and showPoem, which cycles through the list.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.PoetryLineAdapter;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Poem;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.ShareDialog;
import com.evrovan.wenwen.view.SnowView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PoetryActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	protected static final String TAG = PoetryActivity.class.getSimpleName();
	private final int poemLimit = 100;
	private int poemIndex = 0;
	/**
	 * pollTimer runs pollTask on the timer's own thread, starting after 3 s. pollTask is cancelled
	 * when write mode starts, and the timer is cancelled in onDestroy.
	 */
	Timer pollTimer;
	TimerTask pollTask;

	/**
	 * The start methods capture these two fields and the per-step size methods read them, so a
	 * start method must run before any of its steps.
	 */
	private RelativeLayout.LayoutParams scrollParams;
	private int scrollMeasuredHeight;
	/**
	 * Holds one entry per shrink step, indices 0–29, with the height set at that step.
	 */
	int[] heightHistory = new int[30];

	private RelativeLayout scrollLayout;
	TextView writePoetryView;
	private Button shareButton;

	List<Poem> poems;
	private LinearLayout poemShowLayout;
	private RelativeLayout closeLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout noPoemLayout;
	private TextView reasonView;
	private TextView methodView;

	EditText inputEdit;
	/**
	 * isIdle is set false on entering write mode and true again after a valid submission.
	 */
	boolean canShake = true, isIdle = true;
	TextView typeView, actionView, ensureView;
	ImageView deleteView;
	ArrayList<String> typeItems;
	ArrayList<String> actionItems;
	List<String> lineList = new ArrayList<String>();
	private PoetryLineAdapter poetryAdapter;
	private ListView poetryListView;

	InvalidateHandler uiHandler = new PoetryHandler(this);
	private SensorEventListener sensorListener = new ShakeSensorListener(this);
	private SensorManager sensorManager;
	SoundPool soundPool;
	int soundId;
	TextView vibrateHint;
	private Animation slideOutAnim;
	private Animation fadeAnim;
	Animation shakeAnim;
	Vibrator vibrator;
	/**
	 * Set when the no-poem or network-error panel is shown, and cleared when the write button
	 * starts write mode.
	 */
	boolean showingError;
	private Poem currentPoem;

	/**
	 * Time of the last tap on the ensure button, used for a 1 s debounce.
	 */
	private long lastClickTime;
	/**
	 * onCreate overwrites this default before any request, and buildChannelKey rebuilds it on each
	 * submission.
	 */
	private String channelKey = "wyct_friend";
	private String queryText;
	/**
	 * Full scroll heights in pixels for the poem and write modes, read from dimension resources in
	 * onCreate.
	 */
	float scrollHeight;
	float scrollWriteHeight;
	View arrowView1;
	View arrowView2;
	FrameLayout editFrame;
	SnowView snowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		scrollHeight = getResources().getDimension(
				R.dimen.scroll_poetry_height);
		scrollWriteHeight = getResources().getDimension(
				R.dimen.scroll_poetry_write_height);
		setContentView(R.layout.activity_poetry);
		// These values feed the request made on first launch when no poem extra is given; by
		// buildChannelKey's mapping, "qyct_friend" is the seven-character acrostic form with the
		// friendship theme.
		queryText = "有问题来问问";
		channelKey = "qyct_friend";
		initAnimations();
		initViews();
		initSnow();

		// buildChannelKey compares the chosen text against these exact strings, so the two must
		// stay identical.
		actionItems = new ArrayList<String>();
		actionItems.add("友情");
		actionItems.add("爱情");

		typeItems = new ArrayList<String>();
		typeItems.add("五言藏头");
		typeItems.add("五言递进");
		typeItems.add("七言藏头");
		typeItems.add("七言递进");

		// A favourite poem (CollectionAdapter) shows as a fetched one does.
		// After the first launch the sample poem is skipped and the scroll goes straight to write
		// mode. The 300 ms delay lets the shrink steps run first; the last one is posted at 290
		// ms.
		Poem poem = (Poem) getIntent().getSerializableExtra("poem");
		if (poem != null) {
			poems = new ArrayList<Poem>();
			poems.add(poem);
			showPoem();
			// startEnlarge is called first, but its codes are delayed 300–590 ms, after shrink's
			// 0–290 ms. The scroll therefore shrinks and then grows to show the poem.
			startEnlarge();
			startShrink();
		} else if (PrefsHelper.getBooleanOrFalse("non_first_lauch_app")) {
			// Follows the write-button path, except that the pen area and write button are hidden
			// at once rather than slid out.
			isIdle = false;
			if (pollTask != null) {
				pollTask.cancel();
			}
			findViewById(R.id.poetry_rl_pen).setVisibility(View.INVISIBLE);
			shareLayout.setVisibility(View.GONE);
			writePoetryView.setVisibility(View.GONE);
			startShrink();
			uiHandler.postDelayed(new HideAnimationRunnable(this), 300L);
		} else {
			requestPoem();
		}
	}

	private void initSnow() {
		snowView = (SnowView) findViewById(R.id.snow);
		snowView.init();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		snowView.setScreenSize(displayMetrics.heightPixels, displayMetrics.widthPixels);
		snowView.startSnow();
		// The first redraw request for the snow is sent 600 ms after the snow starts.
		uiHandler.sendInvalidateDelayed(600L);
	}

	private void initViews() {
		scrollLayout = (RelativeLayout) findViewById(R.id.scroll);
		inputEdit = (EditText) findViewById(R.id.poetrywrite);
		inputEdit.setHint("请输入2至8个汉字");
		poemShowLayout = (LinearLayout) findViewById(R.id.poemshow);
		closeLayout = (RelativeLayout) findViewById(R.id.close);
		poetryListView = (ListView) findViewById(R.id.poetry_lv);
		poetryAdapter = new PoetryLineAdapter(this, lineList);
		poetryListView.setAdapter(poetryAdapter);
		noPoemLayout = (RelativeLayout) findViewById(R.id.nopoem);
		reasonView = (TextView) findViewById(R.id.reason);
		methodView = (TextView) findViewById(R.id.method);

		shareButton = (Button) findViewById(R.id.share);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
		writePoetryView = (TextView) findViewById(R.id.writepoetry);

		vibrateHint = (TextView) findViewById(R.id.virbirate);
		typeView = (TextView) findViewById(R.id.type);
		actionView = (TextView) findViewById(R.id.action);
		ensureView = (TextView) findViewById(R.id.ensure);
		deleteView = (ImageView) findViewById(R.id.iv_delete);
		editFrame = (FrameLayout) findViewById(R.id.frame_edit);
		arrowView1 = findViewById(R.id.pw_jt1);
		arrowView2 = findViewById(R.id.pw_jt2);

		arrowView1.setVisibility(View.GONE);
		arrowView2.setVisibility(View.GONE);
		actionView.setVisibility(View.GONE);
		typeView.setVisibility(View.GONE);
		ensureView.setVisibility(View.GONE);
		inputEdit.setVisibility(View.GONE);
		editFrame.setVisibility(View.GONE);
		noPoemLayout.setVisibility(View.GONE);

		deleteView.setOnClickListener(this);
		writePoetryView.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		typeView.setOnClickListener(this);
		actionView.setOnClickListener(this);
		ensureView.setOnClickListener(this);
		closeLayout.setOnClickListener(this);

		pollTimer = new Timer();
		pollTask = new PollTask(this);
		// 每3秒执行一次
		pollTimer.schedule(pollTask, 3000L, 3000L);
		inputEdit.addTextChangedListener(new SearchTextWatcher(this, inputEdit));
		StatLogger.logPage("WWAcrosticViewController", this);
	}

	/**
	 * Reads the current queryText and channelKey fields, so callers must set them first;
	 * submitPoem rebuilds both before calling.
	 */
	private void requestPoem() {
		ApiClient.getInstance(this).searchPoem(this, queryText, channelKey,
				new PoemResponseHandler(this, this));
	}

	private void initAnimations() {
		slideOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_to_boottom);
		slideOutAnim.setAnimationListener(new PenAnimationListener(this));
		fadeAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);

		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
		shakeAnim.setAnimationListener(new ShakeAnimationListener(this));

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Allows up to 10 streams at once on the music stream. The returned soundId is a handle;
		// SoundPool loads the sound asynchronously, so it may not be ready yet.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.s, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The accelerometer listener is registered only while the activity is resumed and is
		// unregistered in onPause, so shakes are ignored in the background.
		if (sensorManager != null) {
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	protected void onDestroy() {
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close:
			StatLogger.logClickWithoutTarget("closeBtn",
					"WWAcrosticViewController", null, this);
			finish();
			break;
		case R.id.type:
			DialogUtils.showListDialog(this, R.string.choose_title, typeItems,
					new BottomLineCallback(this), -1, false);
			break;
		case R.id.share:
			StatLogger.logClickWithoutTarget("shareBtn ",
					getClass().getSimpleName(), null, this);
			// channelId stays empty unless the user is logged in. Then it appends name and headPic
			// parameters to the poem URL. nickName falls back to "我" when there is no user or no
			// nickname.
			String channelId = "";
			String nickName = null;
			if (application.getCurrentUser() != null) {
				nickName = application.getCurrentUser().getNickname();
			}
			nickName = nickName == null ? "我" : nickName;
			if (AccessToken.isLogin(this)) {
				// Relies on getCurrentUser being non-null whenever isLogin reports true.
				String photoUrl = application.getCurrentUser().getPhoto();
				photoUrl = photoUrl == null ? "http://static.example/img/logo/icon_100_qu.png" : photoUrl;
				channelId = "&name=" + URLEncoder.encode(nickName)
						+ "&headPic=" + photoUrl;
			}
			// No dialog is shown until a poem has been displayed.
			if (currentPoem != null) {
				new ShareDialog(
						"问问 – 舞文弄墨",
						"有句话我憋了很久，只能作诗一首，你来看看吧 ",
						currentPoem.getUrl()
								+ channelId
								+ "&title="
								+ URLEncoder
										.encode("有句话我憋了很久，只能作诗一首，你来看看吧 "),
						this, null, nickName + "以诗寄情，原来TA想说的是…",
						currentPoem.getUrl() + channelId).show();
			}
			break;
		case R.id.iv_delete:
			inputEdit.setText("");
			break;
		case R.id.action:
			DialogUtils.showListDialog(this, R.string.choose_title, actionItems,
					new TopLineCallback(this), -1, false);
			break;
		case R.id.ensure:
			// lastClickTime updates on every tap, so steady taps under 1 s apart keep being
			// ignored. For taps at 0, 800 and 1600 ms, only the first submits, because each gap is
			// 800 ms.
			if (System.currentTimeMillis() - lastClickTime > 1000) {
				submitPoem();
			}
			lastClickTime = System.currentTimeMillis();
			break;
		case R.id.writepoetry:
			// The isIdle guard ignores repeat taps until a valid submission sets it back to true.
			if (isIdle) {
				showingError = false;
				StatLogger.logClickWithoutTarget("createPoemBtn",
						"WWAcrosticViewController", null, this);
				isIdle = false;
				if (pollTask != null) {
					pollTask.cancel();
				}
				shareLayout.setVisibility(View.GONE);
				writePoetryView.startAnimation(slideOutAnim);
				startShrink();
				uiHandler.postDelayed(new HideViewRunnable(this), 300L);
			}
			break;
		}
	}

	/**
	 * Checks run in order: non-CJK input, then empty input, then a single character. Input of two
	 * or more characters is passed on as trimmed.
	 */
	private void submitPoem() {
		queryText = inputEdit.getText().toString().trim();
		if (!WenwenUtils.isAllCjk(queryText)) {
			ToastUtils.showLongToast(this, "只能输入汉字哦！");
		} else if (TextUtils.isEmpty(queryText.trim())) {
			ToastUtils.showLongToast(this, "您还没有输入汉字");
		} else if (queryText.length() == 1) {
			ToastUtils.showLongToast(this, "最少输入2个字哦~");
		} else {
			// showNetworkError acts only while isIdle is true, and this line restores it.
			isIdle = true;
			buildChannelKey();
			// Resets poemIndex so showPoem starts from the first poem of the new result.
			poemIndex = 0;
			requestPoem();
			uiHandler.sendEmptyMessage(1001);
			hideKeyboard();
			uiHandler.postDelayed(new ScheduleRunnable(this), 300L);
		}
	}

	/**
	 * Builds the key as a form part plus a theme part. For example, 七言递进 with 爱情 gives
	 * "qydj_lover". Text matching neither list leaves that part out, which can produce an empty
	 * key.
	 */
	private void buildChannelKey() {
		String action = actionView.getText().toString();
		String type = typeView.getText().toString();
		StringBuilder stringBuilder = new StringBuilder();
		if ("五言藏头".equals(type)) {
			stringBuilder.append("wyct");
		}
		if ("七言藏头".equals(type)) {
			stringBuilder.append("qyct");
		}
		if ("五言递进".equals(type)) {
			stringBuilder.append("wydj");
		}
		if ("七言递进".equals(type)) {
			stringBuilder.append("qydj");
		}
		if ("友情".equals(action)) {
			stringBuilder.append("_friend");
		}
		if ("爱情".equals(action)) {
			stringBuilder.append("_lover");
		}
		channelKey = stringBuilder.toString();
	}

	/**
	 * Posts codes 0–29 at 0–290 ms. The starting height is captured once here, and each step
	 * interpolates from it.
	 */
	final void startShrink() {
		noPoemLayout.setVisibility(View.GONE);

		scrollParams = (RelativeLayout.LayoutParams) scrollLayout
				.getLayoutParams();
		scrollMeasuredHeight = scrollLayout.getMeasuredHeight();
		for (int i = 0; i < 30; i++) {
			uiHandler.sendEmptyMessageDelayed(i, i * 10);
		}
	}

	/**
	 * Does not re-measure the scroll; the growth steps size it from scrollHeight alone. Codes
	 * 30–59 land at 300–590 ms, after any shrink already queued.
	 */
	final void startEnlarge() {
		scrollParams = (RelativeLayout.LayoutParams) scrollLayout
				.getLayoutParams();
		for (int i = 30; i < 60; i++) {
			uiHandler.sendEmptyMessageDelayed(i, i * 10);
		}
	}

	/**
	 * Posts codes 60–89 at 600–890 ms.
	 */
	final void startEnlargeToWrite() {
		Log.e(TAG, "enlargeTowrite()");
		scrollParams = (RelativeLayout.LayoutParams) scrollLayout
				.getLayoutParams();
		scrollMeasuredHeight = scrollLayout.getMeasuredHeight();
		for (int i = 60; i < 90; i++) {
			uiHandler.sendEmptyMessageDelayed(i, i * 10);
		}
	}

	/**
	 * Multiplies before dividing in integer math. With a measured height of 900 and 29 dp equal to
	 * 60 px, index 15 gives 900 − 840·15/30 = 480, and index 29 gives 900 − 812 = 88. The last
	 * step therefore stops just above the 29 dp target.
	 */
	final void shrinkHeight(int index) {
		scrollParams.height = scrollMeasuredHeight
				- (scrollMeasuredHeight - DensityUtils.dpToPx(this, 29.0F))
				* index / 30;
		heightHistory[index] = scrollParams.height;
		scrollParams.width = DensityUtils.dpToPx(this, 339.0F);
		scrollLayout.setLayoutParams(scrollParams);
		// The vibrate hint hides at step 5 (about 50 ms) and the share button at step 10.
		if (index == 5) {
			vibrateHint.setVisibility(View.INVISIBLE);
		}
		if (index == 10) {
			shareButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * For indexes 30–59 the height runs from 1/30 of scrollHeight up to its full value. With
	 * scrollHeight 600, index 30 gives 20 and index 59 gives 600.
	 */
	final void growToWriteHeight(int index) {
		scrollLayout.setBackgroundResource(R.drawable.poetry_bg_upside);
		scrollParams.height = (int) ((index - 29) * scrollHeight / 30);
		scrollParams.width = DensityUtils.dpToPx(this, 339.0F);
		scrollLayout.setLayoutParams(scrollParams);
		if (index == 51) {
			shareButton.setVisibility(View.VISIBLE);
		}
		if (index == 54) {
			vibrateHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For indexes 60–89 the height grows from 0 to 29/30 of scrollWriteHeight. The poem list hides
	 * at 60, the input at 75, the selectors at 80 and the ensure button at 85.
	 */
	final void animateWriteMode(int index) {
		scrollLayout.setBackgroundResource(R.drawable.poetry_bg_upside2);
		scrollParams.height = (int) ((index - 60) * scrollWriteHeight / 30);
		scrollParams.width = DensityUtils.dpToPx(this, 339.0F);
		scrollLayout.setLayoutParams(scrollParams);
		if (index == 60) {
			poetryListView.setVisibility(View.GONE);
		}
		if (index == 75) {
			editFrame.setVisibility(View.VISIBLE);
			inputEdit.setVisibility(View.VISIBLE);
		}
		if (index == 80) {
			arrowView1.setVisibility(View.VISIBLE);
			arrowView2.setVisibility(View.VISIBLE);
			actionView.setVisibility(View.VISIBLE);
			actionView.startAnimation(fadeAnim);
			typeView.setVisibility(View.VISIBLE);
			typeView.startAnimation(fadeAnim);
		}
		if (index == 85) {
			ensureView.setVisibility(View.VISIBLE);
			ensureView.startAnimation(fadeAnim);
		}
	}

	/**
	 * Shows poems[poemIndex] and advances the index. With 3 poems and poemIndex 3, it wraps to 0
	 * and shows the first poem again.
	 */
	int showPoem() {
		findViewById(R.id.poetry_rl_pen).setVisibility(View.VISIBLE);
		if (poems != null && poems.size() > 0) {
			if (poemIndex > poems.size() - 1) {
				poemIndex = 0;
			}
			currentPoem = poems.get(poemIndex);
			poemIndex++;
			if (currentPoem != null) {
				StatLogger.logPage("PageShowPoetry", this);
				lineList.clear();
				lineList.addAll(currentPoem.getLine());
				poetryListView.setVisibility(View.VISIBLE);
				shareLayout.setVisibility(View.VISIBLE);
				poetryAdapter.notifyDataSetChanged();
				noPoemLayout.setVisibility(View.GONE);
				poemShowLayout.setVisibility(View.VISIBLE);
				// Returns the shown poem's line count. It returns 4 when the entry is null or the
				// list is empty or null; the last case also shows the "no poem" panel.
				return currentPoem.getLine().size();
			} else {
				return 4;
			}
		} else {
			noPoemLayout.setVisibility(View.VISIBLE);
			reasonView.setText("此文难以成诗");
			methodView.setText("换一句试试吧");
			showingError = true;
			poemShowLayout.setVisibility(View.GONE);
		}
		return 4;
	}

	/**
	 * Hides the soft keyboard using the input field's window token.
	 */
	public void hideKeyboard() {
		if (inputEdit != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Does nothing unless isIdle is true. Otherwise it shows the network message in place of the
	 * poem and runs the grow steps.
	 */
	void showNetworkError() {
		if (isIdle) {
			findViewById(R.id.poetry_rl_pen).setVisibility(View.VISIBLE);
			noPoemLayout.setVisibility(View.VISIBLE);
			reasonView.setText("网络异常");
			methodView.setText("请设置网络后再试");
			poemShowLayout.setVisibility(View.GONE);
			showingError = true;
			startEnlarge();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.webview, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_close:
			finish();
			break;

		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
