/*
 * Runs a timed riddle game: riddles come in the launching intent, and each is shown as its face
 * plus a bracketed hint above one to five answer slots and a grid of character tiles. fillSlot
 * places the most recently added entry of chosenLetters into the first empty slot, and once enough
 * letters are picked, checkAnswer scores the guess and advances riddleIndex. The prompts,
 * usedPromptIndices and selectedPositions lists are shared by reference with the grid adapter, so
 * they are changed in place and followed by notifyDataSetChanged. A daily hint allowance, stored
 * under today's date, opens a search for the riddle. When that search returns, the matching tiles
 * are marked and the slots reset.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.CharacterAdapter;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.DialogHolder;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.PausableTimer;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.MessageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RiddlePlayAcitivity extends BaseActivity implements
		android.view.View.OnClickListener {

	int searchCount = 0;
	/**
	 * Built once per activity; initViews starts it, useHint pauses it, finish cancels it on a
	 * confirmed exit and onDestroy cancels it in any case.
	 */
	PausableTimer timer = new RiddlePlayCountDownTimer(this, 180000, 1000);
	private Handler handler = new Handler();

	ArrayList<Riddle> riddles;
	int riddleIndex;
	TextView timeView;
	private TextView countView;
	Riddle currentRiddle;
	TextView slotView1;
	TextView slotView2;
	TextView slotView3;
	TextView slotView4;
	TextView slotView5;
	TextView contentView;
	ImageView resultView;

	ArrayList<String> prompts = new ArrayList<String>();
	private GridView answerGrid;
	CharacterAdapter answerAdapter;
	ArrayList<String> chosenLetters = new ArrayList<String>();
	/**
	 * Maps a slot number (1–5) to the grid position whose letter filled it, so tapping a slot can
	 * release that tile again.
	 */
	HashMap<Integer, Integer> slotSources = new HashMap<Integer, Integer>();
	private Button helpButton;
	private boolean ready = true;
	private ArrayList<Riddle> solvedRiddles = new ArrayList<Riddle>();
	ArrayList<Riddle> failedRiddles = new ArrayList<Riddle>();
	private ArrayList<Integer> usedPromptIndices = new ArrayList<Integer>();
	ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

	Animation scaleAnim;

	boolean canExit;
	DialogHolder dialog;
	int answerLength;
	private String dateKey;
	private int hintCount;
	int riddleType;
	private String query = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("RiddlePlayAcitivity", "onCreate");
		getSupportActionBar().hide();
		setContentView(R.layout.activity_play_riddles);

		// 获取传过来的谜语列表
		Intent intent = getIntent();
		if (intent != null) {
			riddles = (ArrayList<Riddle>) intent.getSerializableExtra("riddle");
			query = intent.getStringExtra("query");
		}
		dateKey = WenwenUtils.formatIsoDate(Calendar.getInstance().getTime());
		// The key is today's date string, so each new day reads a fresh key and starts at the
		// default of 5 until useHint stores a lower count. This must run before initViews, which
		// disables the button from this value.
		hintCount = PrefsHelper.getIntOrDefault(dateKey, 5);
		initViews();
	}

	private void initViews() {
		scaleAnim = AnimationUtils.loadAnimation(this, R.anim.text_scale_anim);
		countView = (TextView) findViewById(R.id.count);
		timeView = ((TextView) findViewById(R.id.time));
		contentView = (TextView) findViewById(R.id.riddle_content);
		slotView1 = (TextView) findViewById(R.id.a1);
		slotView2 = (TextView) findViewById(R.id.a2);
		slotView3 = (TextView) findViewById(R.id.a3);
		slotView4 = (TextView) findViewById(R.id.a4);
		slotView5 = (TextView) findViewById(R.id.a5);
		resultView = (ImageView) findViewById(R.id.result);
		resultView.setVisibility(View.INVISIBLE);

		answerGrid = (GridView) findViewById(R.id.answers);
		answerAdapter = new CharacterAdapter(this, prompts, usedPromptIndices,
				selectedPositions);
		answerGrid.setAdapter(answerAdapter);
		helpButton = (Button) findViewById(R.id.help);

		findViewById(R.id.back).setOnClickListener(this);
		slotView1.setOnClickListener(this);
		slotView2.setOnClickListener(this);
		slotView3.setOnClickListener(this);
		slotView4.setOnClickListener(this);
		slotView5.setOnClickListener(this);
		helpButton.setOnClickListener(this);

		// A stored count can reach 0 once the day's hints are spent; negatives are clamped and the
		// button stays disabled for the rest of that day.
		if (hintCount <= 0) {
			hintCount = 0;
			helpButton.setEnabled(false);
		}
		helpButton.setText("锦囊：" + hintCount);
		// A ColorDrawable with color 0 is fully transparent, so pressed tiles show no selector
		// highlight.
		answerGrid.setSelector(new ColorDrawable(0));
		answerGrid.setOnItemClickListener(new RiddleTileClickListener(this));
		showRiddleAt(riddleIndex);
		timer.start();
	}

	final void showRiddleAt(int position) {
		// Tops up the list when fewer than 20 riddles remain past position. For example, with 25
		// riddles at position 6, 19 remain and loadRiddles runs. A first list shorter than 20
		// triggers a fetch at once.
		if ((this.riddles.size() - position) < 20) {
			loadRiddles();
		}
		// A position past the end of the list changes nothing; the previous riddle stays on
		// screen.
		if (this.riddles.size() > position) {
			currentRiddle = riddles.get(position);
			// Shows solved count over position. For example, 3 solved while showing index 5 gives
			// "3/5".
			countView.setText(this.solvedRiddles.size() + "/" + position);
			bindRiddle(currentRiddle);
			List<String> prompts = currentRiddle.getPrompts();
			// The adapter holds this same list object, so it is cleared and refilled rather than
			// reassigned; used-tile marks from the previous riddle are dropped with it.
			this.prompts.clear();
			this.prompts.addAll(prompts);
			this.usedPromptIndices.clear();
			this.answerAdapter.notifyDataSetChanged();
		}
	}

	private void bindRiddle(Riddle riddle) {
		String face = riddle.getFace();
		String hint = riddle.getHint();

		// The trimmed answer length chooses how many leading slots are visible. A length of 3
		// shows slots 1–3 and hides 4 and 5. Lengths outside 1–5 match no case and leave the
		// visibility unchanged.
		answerLength = riddle.getAnswer().trim().length();
		switch (answerLength) {
		case 1:
			this.slotView1.setVisibility(View.VISIBLE);
			this.slotView2.setVisibility(View.GONE);
			this.slotView3.setVisibility(View.GONE);
			this.slotView4.setVisibility(View.GONE);
			this.slotView5.setVisibility(View.GONE);
			break;
		case 2:
			this.slotView1.setVisibility(View.VISIBLE);
			this.slotView2.setVisibility(View.VISIBLE);
			this.slotView3.setVisibility(View.GONE);
			this.slotView4.setVisibility(View.GONE);
			this.slotView5.setVisibility(View.GONE);
			break;
		case 3:
			this.slotView1.setVisibility(View.VISIBLE);
			this.slotView2.setVisibility(View.VISIBLE);
			this.slotView3.setVisibility(View.VISIBLE);
			this.slotView4.setVisibility(View.GONE);
			this.slotView5.setVisibility(View.GONE);
			break;
		case 4:
			this.slotView1.setVisibility(View.VISIBLE);
			this.slotView2.setVisibility(View.VISIBLE);
			this.slotView3.setVisibility(View.VISIBLE);
			this.slotView4.setVisibility(View.VISIBLE);
			this.slotView5.setVisibility(View.GONE);
			break;
		case 5:
			this.slotView1.setVisibility(View.VISIBLE);
			this.slotView2.setVisibility(View.VISIBLE);
			this.slotView3.setVisibility(View.VISIBLE);
			this.slotView4.setVisibility(View.VISIBLE);
			this.slotView5.setVisibility(View.VISIBLE);
			break;
		}

		// The spans start at face.length(), so only the two spaces and the bracketed hint are
		// resized and tinted green. For example, face "ABC" with hint "x" gives "ABC  [x]", and
		// the span covers characters 3 to 8.
		SpannableString string = new SpannableString(face + "  [" + hint + "]");
		string.setSpan(
				new AbsoluteSizeSpan(DensityUtils.dipToPx(this, 16.5f)), face.length(),
				string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),
				face.length(), string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.setText(string);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Routes through the overridden finish, so back only opens the exit confirmation unless
		// canExit is already set.
		case R.id.back:
			StatLogger.logClickWithoutTarget("backBtn",
					"WWRiddleGamePlayViewController", null, this);
			this.finish();
			break;
		case R.id.a1:
			// An empty slot is ignored. In each slot case, removeSlot must come before
			// slotSources.remove, because it reads the slot's entry; reversed, get would return
			// null and unboxing would throw. chosenLetters.remove drops the first equal string,
			// which is enough when a letter appears twice.
			if (!TextUtils.isEmpty(this.slotView1.getText().toString())) {
				this.removeSlot(1);
				this.slotSources.remove(1);
				this.chosenLetters.remove(this.slotView1.getText().toString());
				this.slotView1.setText("");
			}
			break;
		case R.id.a2:
			if (!TextUtils.isEmpty(this.slotView2.getText().toString())) {
				this.removeSlot(2);
				this.chosenLetters.remove(this.slotView2.getText().toString());
				this.slotSources.remove(2);
				this.slotView2.setText("");
			}
			break;
		case R.id.a3:
			if (!TextUtils.isEmpty(this.slotView3.getText().toString())) {
				this.removeSlot(3);
				this.chosenLetters.remove(this.slotView3.getText().toString());
				this.slotSources.remove(3);
				this.slotView3.setText("");
			}
			break;
		case R.id.a4:
			if (!TextUtils.isEmpty(this.slotView4.getText().toString())) {
				this.removeSlot(4);
				this.chosenLetters.remove(this.slotView4.getText().toString());
				this.slotSources.remove(4);
				this.slotView4.setText("");
			}
			break;
		case R.id.a5:
			if (!TextUtils.isEmpty(this.slotView5.getText().toString())) {
				this.removeSlot(5);
				this.chosenLetters.remove(this.slotView5.getText().toString());
				this.slotSources.remove(5);
				this.slotView5.setText("");
			}
			break;
		case R.id.help:
			// Does nothing once the day's hints are spent; otherwise it only opens a confirmation
			// dialog whose listener decides what follows.
			if (hintCount > 0) {
				StatLogger.logClickWithoutTarget("tipBtn",
						"WWRiddleGamePlayViewController", null, this);
				dialog = DialogUtils.showDialog(this, R.string.jinlangmiaoji,
						"你今天还有" + hintCount + "次机会查看谜底,确定要使用锦囊吗",
						new RiddlePlayNextListener(this));
			}
			break;
		}
	}

	private void removeSlot(int slot) {
		int intValue = this.slotSources.get(slot);
		Log.e("RiddlePlayAcitivity", intValue + "");
		// Boxing the value makes this call remove(Object) and drop that grid position, instead of
		// remove(int), which would drop whatever sits at that index.
		this.selectedPositions.remove(new Integer(intValue));
		this.answerAdapter.notifyDataSetChanged();
	}

	/**
	 * Precondition: the letter for this tile must already be the last entry of chosenLetters. When
	 * all five slots are full, nothing is placed.
	 */
	final void fillSlot(int position) {
		String chosenLetter = this.chosenLetters
				.get(this.chosenLetters.size() - 1);

		if (TextUtils.isEmpty(this.slotView1.getText().toString())) {
			this.slotSources.put(1, position);
			this.slotView1.setText(chosenLetter);
			// Compares against the untrimmed answer length, while bindRiddle sizes the slots from
			// the trimmed one.
			if (this.chosenLetters.size() == currentRiddle.getAnswer().length()) {
				this.checkAnswer();
			}
		} else if (TextUtils.isEmpty(this.slotView2.getText().toString())) {
			this.slotSources.put(2, position);
			this.slotView2.setText(chosenLetter);
			if (this.chosenLetters.size() == currentRiddle.getAnswer().length()) {
				this.checkAnswer();
			}
		} else if (TextUtils.isEmpty(this.slotView3.getText().toString())) {
			this.slotSources.put(3, position);
			this.slotView3.setText(chosenLetter);
			if (this.chosenLetters.size() == currentRiddle.getAnswer().length()) {
				this.checkAnswer();
			}
		} else if (TextUtils.isEmpty(this.slotView4.getText().toString())) {
			this.slotSources.put(4, position);
			this.slotView4.setText(chosenLetter);
			if (this.chosenLetters.size() == currentRiddle.getAnswer().length()) {
				this.checkAnswer();
			}
		} else if (TextUtils.isEmpty(this.slotView5.getText().toString())) {
			this.slotSources.put(5, position);
			this.slotView5.setText(chosenLetter);
			if (this.chosenLetters.size() == currentRiddle.getAnswer().length()) {
				this.checkAnswer();
			}
		}
	}

	private void checkAnswer() {
		// Hidden slots hold empty text, so joining all five yields just the visible letters. The
		// trimmed result must equal the answer exactly.
		String userAnswer = this.slotView1.getText().toString()
				+ this.slotView2.getText().toString()
				+ this.slotView3.getText().toString()
				+ this.slotView4.getText().toString()
				+ this.slotView5.getText().toString();

		boolean correct = userAnswer.trim().equals(currentRiddle.getAnswer());
		if (correct) {
			this.slotView1.setTextColor(this.getResources().getColor(
					R.color.riddle_right_color6));
			this.slotView2.setTextColor(this.getResources().getColor(
					R.color.riddle_right_color6));
			this.slotView3.setTextColor(this.getResources().getColor(
					R.color.riddle_right_color6));
			this.slotView4.setTextColor(this.getResources().getColor(
					R.color.riddle_right_color6));
			this.slotView5.setTextColor(this.getResources().getColor(
					R.color.riddle_right_color6));
			this.resultView.setImageResource(R.drawable.icon_zhengque);
			this.solvedRiddles.add(currentRiddle);
		} else {
			this.slotView1.setTextColor(this.getResources().getColor(
					R.color.riddle_wrong_color6));
			this.slotView2.setTextColor(this.getResources().getColor(
					R.color.riddle_wrong_color6));
			this.slotView3.setTextColor(this.getResources().getColor(
					R.color.riddle_wrong_color6));
			this.slotView4.setTextColor(this.getResources().getColor(
					R.color.riddle_wrong_color6));
			this.slotView5.setTextColor(this.getResources().getColor(
					R.color.riddle_wrong_color6));
			this.resultView.setImageResource(R.drawable.icon_cuowu);
			this.failedRiddles.add(currentRiddle);
		}
		this.resultView.setVisibility(View.VISIBLE);

		// The index advances before the delayed runnable is posted 200 ms later, so that runnable
		// sees the next position.
		riddleIndex++;
		this.handler.postDelayed(new RiddlePlayResetRunnable(this), 200);
	}

	final void useHint() {
		String riddle = currentRiddle.getFace();
		// Long faces are cut to 18 characters plus an ellipsis. A 25-character face becomes 19
		// characters; a face of exactly 20 is kept whole.
		if (riddle.length() > 20){
			riddle = riddle.substring(0, 18) + "…";
		}
		Intent intent = new Intent();
		intent.putExtra("query", "猜谜语 " + riddle);
		searchCount++;
		intent.putExtra("riddle", true);
		intent.putExtra("useCache", true);
		intent.setClass(this, SearchDetailActivity.class);
		startActivityForResult(intent, 0);
		// The decremented count is saved under today's key before the clamp below.
		this.hintCount--;
		PrefsHelper.putInt2(dateKey, hintCount);
		if (hintCount <= 0) {
			this.helpButton.setEnabled(false);
		}
		if (hintCount < 0) {
			hintCount = 0;
		}
		this.helpButton.setText("锦囊：" + hintCount);
		// The countdown is paused while the search screen is open. Nothing in onActivityResult
		// resumes it.
		this.timer.pause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		char[] charArray = this.currentRiddle.getAnswer().toCharArray();
		ArrayList<String> asList = new ArrayList<String>();
		for (char c : charArray) {
			asList.add(String.valueOf(c));
		}
		Log.e("RiddlePlayAcitivity", "copy original " + asList.size());
		for (int i = 0; i < prompts.size(); i++) {
			String pString = prompts.get(i);
			if (asList.remove(pString)) {
				Log.e("RiddlePlayAcitivity", asList.size() + "");
				this.usedPromptIndices.add(i);
			}
		}
		this.answerAdapter.notifyDataSetChanged();
		this.slotView1.setText("");
		this.slotView2.setText("");
		this.slotView3.setText("");
		this.slotView4.setText("");
		this.slotView5.setText("");

		// Player selections are wiped together with the slot texts, so slotSources,
		// selectedPositions and chosenLetters stay in step with empty slots.
		this.slotSources.clear();
		this.selectedPositions.clear();
		this.chosenLetters.clear();

		new MessageDialog(this, "继续游戏", null, new RiddlePlayDialogListener(
				this)).show();
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadRiddles() {
		// Always requests category riddles of type 2 matching the incoming query, from offset 0
		// and up to 30 at a time. The response goes to RiddleResponseHandler.
		riddleType = 2;
		ApiClient.getInstance(this).getRiddles(this, "category", "" + query, 0,
				30, riddleType, new RiddleResponseHandler(this, this));
	}

	/**
	 * Leaves the game once the player has confirmed it.
	 */
	final void goBack() {
		// Must be set before finish, otherwise finish would just show the confirmation dialog
		// again.
		canExit = true;
		finish();
	}

	@Override
	public void finish() {
		// Until canExit is set, every finish(), the back button included, only asks for
		// confirmation. Here the timer is cancelled only on the real exit.
		if (canExit) {
			super.finish();
			timer.cancel();
		} else {
			DialogUtils.showDialog(this, null, "确定要终止游戏吗？",
					new RiddlePlayBackListener(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.e("RiddlePlayAcitivity", "onDestroy");
		timer.cancel();
		super.onDestroy();
	}
}
