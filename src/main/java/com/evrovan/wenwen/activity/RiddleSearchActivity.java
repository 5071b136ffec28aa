/*
 * Searches riddles as the user types. Every text change strips spaces and newlines, and any
 * non-empty keyword starts a new search. Results arrive in pages of 10 through
 * RiddleSearchCallback into the results list shown by RiddleTitleAdapter, and a footer with a
 * loading animation is attached while a request runs. The searching flag blocks overlapping
 * requests. On the very first visit an overlay and mascot are shown once, recorded by the
 * first_search_riddle preference.
 */
package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.RiddleTitleAdapter;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.item.AnimItemView;

import java.util.ArrayList;

/**
 * 谜语搜索
 */
public class RiddleSearchActivity extends BaseActivity implements
		android.text.TextWatcher, android.view.View.OnClickListener {

	private EditText searchInput;
	ListView resultList;
	View footerView;
	AnimItemView loadingBar;

	ArrayList<Riddle> results = new ArrayList<Riddle>();
	RiddleTitleAdapter resultAdapter;

	private int searchOffset;
	LinearLayout hintLayout;
	ImageView mascotView1;
	ImageView mascotView2;
	String keyword;
	Button overlayButton1;
	Button overlayButton2;
	/**
	 * Tracked together with the searching flag, searchOffset and results across paged requests.
	 */
	int pageCount;
	boolean searching;
	TextView hintView;
	View dividerView;
	private ImageView deleteButton;
	View errorView;
	int searchRound = 0;

	Handler handler = new RiddleSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_search_riddles);
		initViews();
	}

	private void initViews() {
		resultList = (ListView) findViewById(R.id.riddle_list);
		errorView = findViewById(R.id.rl_err);

		findViewById(R.id.close_riddle_query).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.riddle_query);
		searchInput.setOnClickListener(this);
		searchInput.addTextChangedListener(this);

		footerView = View.inflate(this, R.layout.footer_view_most, null);
		loadingBar = (AnimItemView) footerView.findViewById(R.id.animation_bar);
		loadingBar.showAndAnimate();
		// The footer stays attached but hidden until search shows it.
		footerView.setVisibility(View.GONE);
		resultList.addFooterView(footerView);

		overlayButton1 = (Button) findViewById(R.id.riddle_fucengBg1);
		overlayButton2 = (Button) findViewById(R.id.riddle_fucengBg2);
		hintLayout = (LinearLayout) findViewById(R.id.rl_hint);
		resultList.setVisibility(View.GONE);

		hintView = (TextView) findViewById(R.id.riddle_lv_hint);
		dividerView = findViewById(R.id.riddle_lv_divider);
		deleteButton = (ImageView) findViewById(R.id.riddle_iv_delete);
		deleteButton.setOnClickListener(this);

		resultAdapter = new RiddleTitleAdapter(this, results,
				new RiddleShareListener(this));
		resultList.setAdapter(resultAdapter);
		overlayButton1.setOnClickListener(new RiddleSearchModeListener(this));
		overlayButton2.setOnClickListener(new RiddleSearchHideListener(this));
		resultList.setOnTouchListener(new RiddleSearchTouchListener(this));
		resultList.setOnScrollListener(new RiddleSearchScrollListener(this));
		mascotView1 = (ImageView) findViewById(R.id.miemie);
		mascotView2 = (ImageView) findViewById(R.id.miemie2);
		boolean haveFucengMofang = PrefsHelper.getBoolean("first_search_riddle",
				false);
		// The flag is stored as soon as the overlay is shown, so it appears on the first visit
		// only. Typing or tapping the input hides it again.
		if (!haveFucengMofang) {
			overlayButton1.setVisibility(View.VISIBLE);
			mascotView1.setVisibility(View.VISIBLE);
			hintLayout.setVisibility(View.GONE);
			PrefsHelper.putBoolean2("first_search_riddle", true);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit hides the hint panel; afterTextChanged shows it again when the text becomes
		// empty.
		hintLayout.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		mascotView1.setVisibility(View.GONE);
		overlayButton1.setVisibility(View.GONE);
		if (TextUtils.isEmpty(s)) {
			hintLayout.setVisibility(View.VISIBLE);
		}
		// Input made only of spaces (for example "  ") hides the list and shows the hint panel. It
		// also strips to an empty keyword below, so no search starts.
		if (s.toString().contains(" ")
				&& TextUtils.isEmpty(s.toString().replaceAll(" ", ""))) {
			resultList.setVisibility(View.GONE);
			hintLayout.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
			resultList.setVisibility(View.GONE);
		}
		// For example, "a b\n" becomes "ab". A clear through setText("") also lands here with an
		// empty keyword, which hides the delete button and sends no request.
		keyword = s.toString().replaceAll(" ", "").replaceAll("\n", "");

		if (!TextUtils.isEmpty(keyword)) {
			deleteButton.setVisibility(View.VISIBLE);
			search(keyword, true);
			resultList.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
	}

	public void hideKeyboard() {
		if (searchInput != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}

	private void showKeyboard() {
		if (searchInput != null) {
			searchInput.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * 搜索
	 */
	void search(final String queryText, final boolean isStartSearch) {
		// While a request is in flight, further calls are ignored, so a keyword typed meanwhile
		// sends no request of its own.
		if (!searching) {
			ApiClient.getInstance(this).cancelRequests(this);
            errorView.setVisibility(View.GONE);
			searching = true;

			footerView.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
			footerView.findViewById(R.id.bottom_tv).setVisibility(View.GONE);
			loadingBar.showAndAnimate();
			footerView.findViewById(R.id.tv_foot).setVisibility(View.VISIBLE);
			// Removing before adding keeps exactly one footer at the end of the list. ListView
			// ignores removing a footer that is not attached.
			resultList.removeFooterView(footerView);
			resultList.addFooterView(footerView);
			footerView.setVisibility(View.VISIBLE);

			// A new search restarts at offset 0; a follow-up page starts after the rows already
			// loaded. With 20 results the next request asks for 10 from offset 20.
			if (isStartSearch) {
				searchOffset = 0;
			} else {
				searchOffset = results.size();
			}
			ApiClient.getInstance(this).getRiddles(this, "search", queryText,
					searchOffset, 10, 2,
					new RiddleSearchCallback(this, this, isStartSearch, queryText));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_riddle_query:
			StatLogger.logClickWithoutTarget("cancelBtn",
					"WWRiddleGameSearchViewControlle", null, this);
			this.finish();
			break;
		case R.id.riddle_query:
			mascotView1.setVisibility(View.GONE);
			overlayButton1.setVisibility(View.GONE);
			if (TextUtils.isEmpty(this.searchInput.getText())) {
				resultList.setVisibility(View.GONE);
				hintView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				findViewById(R.id.rl_hint).setVisibility(View.VISIBLE);
			}
			break;
		case R.id.riddle_iv_delete:
			// Clearing the text fires the watcher first, which hides the delete button and
			// triggers no search. The results, footer and pending requests are then cleared.
			searchInput.setText("");
			results.clear();
			resultList.removeFooterView(footerView);
			resultAdapter.notifyDataSetChanged();
			errorView.setVisibility(View.GONE);
			ApiClient.getInstance(this).cancelRequests(this);
			showKeyboard();
			hintView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			hintLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Brings up the keyboard only when nothing has been found yet, such as on first entry.
		if (results.size() == 0) {
			showKeyboard();
		}
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so it applies to this activity's exit.
		WenwenUtils.applyForwardTransition(this);
	}
}
