/*
 * Search entry screen. On start it shows the saved search history, read from the local database
 * and keyed by the signed-in user's id or else the device id. searchOnline swaps that list for
 * server suggestions. doSearch opens SearchDetailActivity, saves the query to history, logs it and
 * closes this screen. When reached from a search result, the screen enters cancel mode: the search
 * button reads "cancel" and closes the screen, and the control button clears the text. Flags such
 * as shouldReload and pendingKeyword are set by onCreate and onNewIntent and reset in onPause.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.SearchInputDialog;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shadows the TAG that BaseActivity provides, hence the suppressed hiding warning.
     */
    @SuppressWarnings("hiding")
    static final String                             TAG                  =
                                                                               SearchActivity.class.getSimpleName();

    EditText                                        queryInput;
    ImageView                                       controlButton;
    TextView                                        searchButton;
    RelativeLayout                                  askLayout;
    LinearLayout										voiceLayout;
    ListView                                        resultList;
    /**
     * Adapter behind resultList; its contents are refreshed through refreshList after historyList
     * changes.
     */
    SearchSuggestionAdapter history;

    /**
     * While true, the control button clears the query instead of opening the input dialog.
     */
    boolean cancelMode;

    /**
     * Shared backing list: loadHistory fills it from the database, and searchOnline empties it
     * before suggestions are requested.
     */
    ArrayList<String>                               historyList = new ArrayList<String>();

    AccessToken                                     accessToken;

    private TextView                                footerText;
    private ProgressBar                             footerProgress;
    private View                                    footerView;

    boolean                                         hasHistory           = false;
    boolean                                         shouldReload         = true;
    boolean                                         fromSearchDetail;
    /**
     * Keyword carried in from a search result; it is set only in cancel mode and cleared in
     * onPause.
     */
    String                                          pendingKeyword       = null;
    /**
     * Passed on to both the detail search and the ask screen as "riddle".
     */
    private boolean riddleMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate, so the window shows white from the
        // start.
        getWindow().setBackgroundDrawableResource(R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().hide();
        
        queryInput = (EditText) findViewById(R.id.et_query);
        controlButton = (ImageView) findViewById(R.id.iv_control);
        searchButton = (TextView) findViewById(R.id.btn_search);
        resultList = (ListView) findViewById(R.id.lv_result);
        askLayout = (RelativeLayout) findViewById(R.id.btn_ask_question);
        voiceLayout = (LinearLayout) findViewById(R.id.ll_voice_input);
        
        // Shown here and hidden again in finish before the exit animation.
        askLayout.setVisibility(View.VISIBLE);

        askLayout.setOnClickListener(this);
        controlButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);

        // textWatcher is a field initializer, so it is already assigned when onCreate runs.
        queryInput.addTextChangedListener(textWatcher);
        queryInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        history = new SearchSuggestionAdapter(this);
        resultList.setAdapter(history);
        resultList.setOnScrollListener(new SearchScrollListener(this));
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        resultList.setOnScrollListener(new SearchScrollStateListener(this));
        
        // The footer is inflated and disabled here but only attached by showFooter when history
        // exists.
        footerView = getLayoutInflater().inflate(R.layout.foot_search_recommand, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_foot_view);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_foot_refresh);
        footerView.setEnabled(false);
        accessToken = AccessToken.getAccessToken(this);
        // Must follow the token lookup, because loadHistory chooses between the user id and the
        // device id from accessToken.
        loadHistory();
        String keyword = getIntent().getStringExtra("keyword");
        riddleMode = getIntent().getBooleanExtra("riddle", false);
        // Prefills the passed keyword and places the cursor at its end.
        if (!TextUtils.isEmpty(keyword)) {
            queryInput.setText(keyword);
            queryInput.setSelection(keyword.length());
        }
        //从搜索结果页过来的，置为取消
        fromSearchDetail = getIntent().getBooleanExtra("from_search_detail", false);
        // Arriving from a result page switches the buttons to cancel mode and keeps the keyword.
        if (fromSearchDetail) {
            cancelMode = true;
            searchButton.setText(R.string.cancel);
            controlButton.setImageResource(R.drawable.delete_selector1);
            pendingKeyword = keyword;
        }
        StatLogger.onPageView("SearchViewController", this);
    }

    /**
     * Handles a new launch of the running instance: it refreshes the text and the cancel-mode
     * state the same way onCreate does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.debug(TAG, "on new intent....");
        String str = intent.getStringExtra("keyword");
        shouldReload = true;
        if (!TextUtils.isEmpty(str)) {
            queryInput.setText(str);
            queryInput.setSelection(str.length());
        }
        // SearchRunnable runs 100 ms later, after the new text has been set.
        queryInput.postDelayed(new SearchRunnable(this), 100);
        fromSearchDetail = intent.getBooleanExtra("from_search_detail", false);
        if (fromSearchDetail) {
            cancelMode = true;
            searchButton.setText(R.string.cancel);
            controlButton.setImageResource(R.drawable.delete_selector1);
            pendingKeyword = str;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the per-visit state so a later onNewIntent or onCreate starts fresh.
        pendingKeyword = null;
        shouldReload = true;
        fromSearchDetail = false;
    }

    /**
     * Reads the history for the current user id or, if not signed in, the device id. If any is
     * found, it sets hasHistory and adds the clear-all footer, then refreshes the list.
     */
    private void loadHistory() {
        ArrayList<String> items = null;
        if (accessToken != null) {
            items = WenwenDbHelper.getInstance(this).getSearchHistory(
                    accessToken.w_uid);
        } else {
            items = WenwenDbHelper.getInstance(this).getSearchHistory(
                    WenwenUtils.getDeviceId(this));
        }
        historyList.clear();
        if (!items.isEmpty()) {
            hasHistory = true;
            showFooter();
            historyList.addAll(items);
        }
        refreshList();
    }

    /**
     * Cancels this activity's pending requests, so late suggestion responses are dropped, then
     * shows the stored history again.
     */
    final void resetSearch() {
        ApiClient.getInstance(this).cancelRequests(this);
        hideFooter();
        loadHistory();
    }

    /**
     * Asks for confirmation first; the answer goes to SearchDeviceIdCallback.
     */
    final void clearHistory() {
        LogUtils.debug(TAG, "clear history...");
        DialogUtils.showDialog(this, -1,
                getString(R.string.clear_all_records), new SearchDeviceIdCallback(this));
    }

    /**
     * Empties the list and clears hasHistory before requesting suggestions, so history and
     * suggestions are never shown together.
     */
    final void searchOnline(String query) {
        historyList.clear();
        refreshList();
        hasHistory = false;
        ApiClient.getInstance(this).searchSmartBox(this,
                query, new SearchSuggestionCallback(this, this));
    }
    
    /**
     * Does nothing for an empty query; otherwise it opens the detail screen, saves the query and
     * closes this one.
     */
    void doSearch(String query, boolean useCache) {
        if (!TextUtils.isEmpty(query)) {
            // This exact query toggles the debug_mode_on preference and shows a toast, and the
            // search then goes ahead as usual.
            if ("sxsxzyzybaba".equals(query)) {
                if (PrefsHelper.getBooleanOrFalse("debug_mode_on")) {
                    PrefsHelper.putBoolean("debug_mode_on", false);
                    com.evrovan.wenwen.utils.ToastUtils.showToast(this, "潘多拉的盒子关上了");
                } else {
                    PrefsHelper.putBoolean("debug_mode_on", true);
                    com.evrovan.wenwen.utils.ToastUtils.showToast(this, "潘多拉的盒子打开了");
                }
            }
            shouldReload = true;
            Intent i = new Intent();
            i.putExtra("query", query);
            i.putExtra("riddle", riddleMode);
            i.putExtra("useCache", useCache);
            i.setClass(SearchActivity.this, SearchDetailActivity.class);
            startActivity(i);
            //保存搜索记录
            if(accessToken!=null)
    			WenwenDbHelper.getInstance(SearchActivity.this).addSearchHistory(query,accessToken.w_uid);
			else{
				LogUtils.debug(TAG, "device id-->"+WenwenUtils.getDeviceId(this));
				WenwenDbHelper.getInstance(SearchActivity.this).addSearchHistory(query,WenwenUtils.getDeviceId(this));
			}
            StatLogger.onEvent("searchBtn", "SearchViewController", "query="+query, this);
            // Closes the search screen once the detail screen is launched, which also runs the
            // overridden finish animation.
            SearchActivity.this.finish();
        }
    }

    /**
     * Guards against a null input field before hiding the soft keyboard.
     */
    public void hideKeyboard() {

        if (queryInput != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
        }
    }

    private TextWatcher textWatcher = new SearchTextWatcher2(this);

    /**
     * Focuses the input, toggles the soft keyboard and keeps it visible through the window's soft
     * input mode.
     */
    final void showKeyboard() {
        if (queryInput != null) {
            queryInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Removes the footer if both views exist; calling it when the footer is not attached is
     * harmless.
     */
    final void hideFooter() {
        LogUtils.info(TAG, "hide footer view called");
        if (resultList != null && footerView != null) {
            resultList.removeFooterView(footerView);
        }
    }

    /**
     * Removes the footer first so it is never added twice, re-enables it as the clear-all row,
     * then sets the adapter again so the list picks up the footer.
     */
    private void showFooter() {
        if (footerView != null) {
            resultList.removeFooterView(footerView);
            footerView.setEnabled(true);
            footerText.setText(R.string.btn_clear_all_records);
            footerProgress.setVisibility(View.GONE);
            resultList.addFooterView(footerView);
            resultList.setAdapter(history);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and data is handled: the returned "result" text
        // becomes the query and the keyboard reopens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        queryInput.setText(result);
                        showKeyboard();
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels any requests still tied to this activity before it is destroyed.
        ApiClient.getInstance(this).cancelRequests(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the ask screen with the current text as the question, in type 1 and with
            // history disabled.
            case R.id.btn_ask_question: {
            	StatLogger.onEvent("askBtn", "SearchViewController", null, this);
                Intent i = new Intent();
                i.setClass(getApplicationContext(), AskAndAnswerActivity.class);
                i.putExtra("query", queryInput.getText().toString());
                i.putExtra("riddle", riddleMode);
                i.putExtra("type", 1);
                i.putExtra("nohistory", true);
                startActivity(i);
                break;
            }
            case R.id.iv_control: {
                // In cancel mode this clears the text; otherwise it opens the input dialog, whose
                // choice goes to SearchSuggestionSelectListener.
                if (cancelMode) {
                    queryInput.setText("");
                } else {
                    new SearchInputDialog(this, new SearchSuggestionSelectListener(this)).show();
                }
                break;
            }
            case R.id.btn_search: {
                String query = queryInput.getText().toString().trim();
                // The button's label decides what happens: if it reads cancel, the screen closes;
                // otherwise a trimmed, non-empty query is searched, and a blank one is ignored.
                if (searchButton.getText().toString().equals(getString(R.string.cancel))) {
                    finish();
                } else if (!TextUtils.isEmpty(query)) {
                    doSearch(query, false);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the default handling, which ends in the overridden finish and its exit
        // animation.
        super.onBackPressed();
    }

    /**
     * Hides the ask bar before finishing and plays a custom exit transition.
     */
    @Override
    public void finish() {
        askLayout.setVisibility(View.GONE);
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.top_to_middle);
    }

    /**
     * Exceptions from notifying the adapter are printed and swallowed, so a refresh never crashes
     * the screen.
     */
    final void refreshList() {
        try {
            history.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Logs each key code, then hands the event to the default handling unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Log.e(TAG, "keyCode:"+keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
