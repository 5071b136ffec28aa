package com.evrovan.wenwen.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.view.LoadingDialog;

import java.util.ArrayList;

/**
 * Screen for adding one keyword to the user's list. The full updated list is sent to the server.
 */
public class GoodAtAddActivity extends BaseActivity {
    TextView searchButton;
    EditText inputEdit;
    ArrayList<String> keywords;
    private int maxLength = 9;

    private TextWatcher textWatcher = new KeywordTextWatcher(this);
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodat_add);
        this.getSupportActionBar().hide();
        inputEdit = (EditText) findViewById(R.id.et_query);
        inputEdit.addTextChangedListener(textWatcher);
        searchButton = (TextView) findViewById(R.id.btn_search);

        searchButton.setOnClickListener(new SearchClickListener(this));
        inputEdit.setOnEditorActionListener(new EditorActionListener(this));
        inputEdit.setOnClickListener(new EditClickListener(this));

        // The extra may be absent, so keywords can be null; addKeyword replaces null with an empty
        // list.
        keywords = getIntent().getStringArrayListExtra("good_at_list");
        findViewById(R.id.ll_touch_view).setOnClickListener(
                new TouchViewClickListener(this));
    }

    // 隐藏软键盘
    public void hideKeyboard() {
        if (inputEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    // 有新添的擅长的关键词添加
    final void addKeyword(final String input) {
        if (keywords == null) {
            keywords = new ArrayList<String>();
        }

        // Changes go into a copy, so keywords stays as it was here. The copy is passed to the
        // callback.
        ArrayList<String> newKeywords = new ArrayList<String>();
        newKeywords.addAll(keywords);

        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToastRes(this, R.string.text_empty);
        } else if (input.length() > maxLength) {
            ToastUtils.showToast(this, String.format(getString(R.string.text_too_long_count), maxLength));
        }  else if (keywords.contains(input)) {
            ToastUtils.showToastRes(this, R.string.duplicate_value);
        }  else {
            newKeywords.add(input);

            // One dialog is created lazily and reused on later adds.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            progressDialog.setMessage(getString(R.string.loading2));
            progressDialog.show();

            String type = "keyword";
            String[] value = newKeywords.toArray(new String[newKeywords.size()]);
            // The server receives the whole list, including the new word, not just the added word.
            ApiClient.getInstance(this).setUserFields(this, type, value, new AddKeywordCallback(this, this, newKeywords));
        }
    }

}
