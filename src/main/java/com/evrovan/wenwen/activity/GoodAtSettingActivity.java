package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.GoodAtActionListener;
import com.evrovan.wenwen.adapter.GoodAtAdapter;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.view.LoadingDialog;
import com.evrovan.wenwen.view.ResizeLayout;

import java.util.ArrayList;

/**
 * 擅长设置: the user's "good at" keywords as a grid of at most six, each with a delete button,
 * and a free slot that opens the input row. The new list is saved to the server as "keyword" and
 * returned as "good_at_list".
 */
public class GoodAtSettingActivity extends BaseActivity implements GoodAtActionListener {

    /**
     * Longest keyword accepted.
     */
    private static final int MAX_LENGTH = 9;

    private GridView gridView;
    private GoodAtAdapter adapter;
    /**
     * displayKeywords holds what the grid shows (the first six); keywords holds the full set.
     */
    ArrayList<String> displayKeywords = new ArrayList<String>();
    ArrayList<String> keywords = new ArrayList<String>();
    private User user;

    LoadingDialog progressDialog;
    /**
     * Set from the first save until the screen closes; a late LoadingRunnable then shows nothing.
     */
    boolean isSubmitting = false;
    /**
     * True while the input row is open (the keyboard has shrunk the screen).
     */
    boolean isEditing = false;

    EditText inputText;
    LinearLayout editLayout;
    private ResizeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at);
        setActionBarTitleRes(R.string.advantage);

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        inputText = (EditText) findViewById(R.id.edittext);
        editLayout = (LinearLayout) findViewById(R.id.ll_edit);
        Button okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new GoodAtAddClickListener(this));
        rootLayout = (ResizeLayout) findViewById(R.id.view_root);
        rootLayout.setOnResizeListener(new GoodAtScrollListener(this));
        rootLayout.setOnClickListener(new GoodAtBackClickListener(this));

        progressDialog = new LoadingDialog(this);

        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra("user");
        if (user == null) {
            user = application.getCurrentUser();
        }
        if (user != null && user.getKeyword() != null) {
            keywords.addAll(user.getKeyword());
        }

        adapter = new GoodAtAdapter(displayKeywords, 3, this, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GoodAtItemClickListener(this));
        gridView.setOnTouchListener(new GoodAtTouchListener(this));
        refreshDisplay();

        // "isAdd" opens the input row at once.
        if (intent.getBooleanExtra("isAdd", false) && keywords.size() < 6) {
            editLayout.setVisibility(View.VISIBLE);
            showInput();
        }
    }

    /**
     * Rebuilds the shown list from the full one, closes the input row and clears it.
     */
    final void refreshDisplay() {
        displayKeywords.clear();
        for (int i = 0; i < keywords.size() && i < 6; i++) {
            displayKeywords.add(keywords.get(i));
        }
        editLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        inputText.setText("");
    }

    /**
     * Sends the full list with the keyword added or removed. Adds are checked for empty, length
     * and duplicates first. The list is taken over by GoodAtSaveHandler when the server accepts it.
     */
    final void updateKeyword(boolean add, String keyword) {
        ArrayList<String> newKeywords = new ArrayList<String>(keywords);
        if (add) {
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToastRes(this, R.string.text_empty);
                return;
            } else if (keyword.length() > MAX_LENGTH) {
                ToastUtils.showToast(this, String.format(getString(R.string.text_too_long_count), MAX_LENGTH));
                return;
            } else if (keywords.contains(keyword)) {
                ToastUtils.showToastRes(this, R.string.duplicate_value);
                return;
            }
            newKeywords.add(keyword);
        } else {
            newKeywords.remove(keyword);
        }
        isSubmitting = false;
        // The loading dialog shows only if the answer takes longer than 500 ms.
        new Handler().postDelayed(new LoadingRunnable(this), 500);
        ApiClient.getInstance(this).setUserFields(this, "keyword",
                newKeywords.toArray(new String[newKeywords.size()]),
                new GoodAtSaveHandler(this, this, add, newKeywords));
    }

    /**
     * Focuses the input box and shows the keyboard.
     */
    final void showInput() {
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard and the input row.
     */
    final void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        editLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemAction(int action, Object object) {
        if (action == R.id.ll_cancel) {
            String keyword = displayKeywords.get((Integer) object);
            // While the input row is open, a delete tap only closes it.
            if (!isEditing) {
                DialogUtils.showDialog(this, -1, "确定删除关键词\"" + keyword + "\"?",
                        new GoodAtCallback(this, keyword));
            } else {
                hideInput();
            }
        }
    }
}
