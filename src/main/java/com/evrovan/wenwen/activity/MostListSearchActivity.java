/*
 * A live search screen: every text change whose trimmed query is non-empty sends a "category"
 * search through ApiClient, and MostListSearchResponseHandler receives the activity to deliver the
 * results. Results live in one ArrayList that SjzzAdapter was built on, so code that fills or
 * clears it must change that same instance and then notify the adapter. The clear button empties
 * the query and the list and reopens the keyboard. The keyboard is also requested on every resume.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.SjzzAdapter;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.SecondListView;

import java.util.ArrayList;

public class MostListSearchActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener {

    private EditText searchEditText;
    SjzzAdapter adapter;
    private SecondListView categoryList;
    /**
     * Shared by reference with the adapter created in initViews; assigning a new list to this
     * field would leave the adapter showing the old one.
     */
    ArrayList<Sjzz> results = new ArrayList<Sjzz>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_most_search);
        initViews();
    }


    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.most_query);
        searchEditText.addTextChangedListener(this);
        findViewById(R.id.most_back_splenid).setOnClickListener(this);
        findViewById(R.id.close_most_query).setOnClickListener(this);
        categoryList = (SecondListView) findViewById(R.id.category_most);
        adapter = new SjzzAdapter(results, this, imageLoader2);
        // The footer is added before setAdapter, the order that older ListView versions require
        // for footers.
        View footerView = View.inflate(this, R.layout.empty_most_footer, null);
        categoryList.addFooterView(footerView);
        categoryList.setAdapter(adapter);
        categoryList.setOnTouchListener(new MostListSearchTouchListener(this));

    }

    // =============================================Text change

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The query is trimmed, so text of only spaces counts as empty and sends nothing, while "
        // tea " is searched as "tea".
        String et = searchEditText.getEditableText().toString().trim();
        if (TextUtils.isEmpty(et)) {
        } else {
            search(et);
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
                // Emptying the text fires afterTextChanged with an empty query, which does nothing
                // here, so the old results are cleared explicitly on the next lines.
                searchEditText.setText("");
                results.clear();
                adapter.notifyDataSetChanged();
                showKeyboard();
            default:
                break;
        }
    }

    private void search(String et) {
        // Each non-empty edit sends its own request, always with the fixed type "category".
        ApiClient.getInstance(this).searchSjzz(this, "category",
                et, new MostListSearchResponseHandler(this, this));
    }


    public void hideKeyboard() {
        if (searchEditText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        if (searchEditText != null) {
            searchEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state, and the window's soft input mode
            // is then set to always visible.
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
}
