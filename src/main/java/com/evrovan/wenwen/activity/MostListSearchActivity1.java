/*
 * A paged search screen: a non-empty trimmed query starts a fresh search at offset 0, and
 * scrolling to the end while idle fetches the next 10 results from offset results.size(). The
 * loading flag lets search send one request at a time. A new query resets that flag first, so a
 * typed change is not blocked by a page still in flight, and cancelRequests drops the older
 * request. A footer with an animated bar marks loading, and an empty query is passed to
 * MostListSearch1Handler as message 0.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.SjzzAdapter;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.item.AnimItemView;

import java.util.ArrayList;

public class MostListSearchActivity1 extends BaseActivity implements
		TextWatcher, View.OnClickListener, AbsListView.OnScrollListener {

	private EditText searchEditText;
	SjzzAdapter adapter;
	ListView listView;
	boolean loading;
	AnimItemView loadingView;
	View footerView;
	View emptyView;
	private int offset;
	ArrayList<Sjzz> results = new ArrayList<Sjzz>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setBackgroundDrawableResource(R.color.most_back);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_most_search1);
        // Set before initViews so that the adapter built there uses this loading image.
        imageLoader2.setLoadingImage(R.drawable.blue_loading);
		initViews();
	}
    /**
     * Position of the last visible list row; onScroll keeps it current and onScrollStateChanged
     * compares it.
     */
    private int lastVisibleItem = 0;
    private Handler handler = new MostListSearch1Handler(this);

	private void initViews() {
		searchEditText = (EditText) findViewById(R.id.most_query);
		searchEditText.addTextChangedListener(this);
		emptyView = findViewById(R.id.rl_err);
		findViewById(R.id.most_back_splenid).setOnClickListener(this);
		findViewById(R.id.close_most_query).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.category_most);
        adapter = new SjzzAdapter(results, this, imageLoader2);
		footerView = View.inflate(this, R.layout.footer_view_most, null);
		View headerView = View.inflate(this, R.layout.image_header, null);
        listView.addHeaderView(headerView);
		loadingView = (AnimItemView) footerView.findViewById(R.id.animation_bar);
        loadingView.showAndAnimate();
        // The footer starts hidden; search shows it each time a request starts.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
		listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
		listView.setOnTouchListener(new MostListSearch1TouchListener(this));

	}

	// =============================================Text change

    private int firstVisible;
    @Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		String et = searchEditText.getEditableText().toString().trim();
		if (TextUtils.isEmpty(et)) {
            handler.sendEmptyMessage(0);
            Log.e(TAG,"et is empty!");
		} else {
            // Cleared so the search below is not skipped because a page request is still marked as
            // loading.
            loading = false;
			search(et, true);
            Log.e(TAG,"et is not empty!");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.most_back_splenid:
			finish();
			WenwenUtils.applyBackTransition(this);
			break;
		case R.id.close_most_query:
			searchEditText.setText("");
			results.clear();
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(View.GONE);
            // Once the footer is removed here, the next search re-adds it, which search does on
            // every call.
            listView.removeFooterView(footerView);
			showKeyboard();
		default:
			break;
		}
	}

	private void search(String et, boolean refresh) {
		if (!loading) {
			ApiClient.getInstance(this).cancelRequests(this);
			emptyView.setVisibility(View.GONE);
			loading = true;
			footerView.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
			footerView.findViewById(R.id.bottom_tv).setVisibility(View.GONE);
			loadingView.showAndAnimate();
			footerView.findViewById(R.id.tv_foot).setVisibility(View.VISIBLE);
            // Removing first keeps exactly one copy of the footer at the end of the list, whether
            // or not it was attached.
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
            footerView.setVisibility(View.VISIBLE);
			if (refresh) {
                // A refresh restarts at 0; a next page starts after the rows already held, so 20
                // results give offset 20.
                offset = 0;
			} else {
                offset = results.size();
			}
			ApiClient.getInstance(this).listSjzz(this, "search", et, offset, 10,
					new MostListSearch1ResponseHandler(this, this, et, refresh));
		}
	}

	public void hideKeyboard() {
		if (searchEditText != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
	}

	private void showKeyboard() {
		if (searchEditText != null) {
			searchEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	@Override
	protected void onResume() {

		showKeyboard();

		super.onResume();
	}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The header view sits at list position 0, so results occupy positions 1 to count and
        // lastIndex equals the position of the last result row. With 10 results lastIndex is 10,
        // and a page is requested only when scrolling stops with position 10 as the last visible
        // row.
        int itemsLastIndex = adapter.getCount()-1;
        int lastIndex = itemsLastIndex + 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == lastIndex){
            // 滚动到底部时加载下一页
            String et = searchEditText.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(et)) {
                search(et, false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the count of visible rows, not a position.
        this.firstVisible = visibleItemCount;
        // For example, first visible position 3 with 8 rows showing gives last visible position
        // 10.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }
}
