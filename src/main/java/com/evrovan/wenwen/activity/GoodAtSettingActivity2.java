package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.GoodAtAdapter;
import com.evrovan.wenwen.adapter.GoodAtActionListener;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.view.LoadingDialog;
import com.evrovan.wenwen.view.ResizeLayout;

import java.util.ArrayList;

/**
 * 擅长设置
 */
public class GoodAtSettingActivity2 extends BaseActivity implements GoodAtActionListener {

    private GridView gridView;
    private GoodAtAdapter adapter;
    /**
     * keywords holds what the grid shows, at most the first 6 entries. selectedKeywords holds the
     * user's full set.
     */
    ArrayList<String> keywords = new ArrayList<String>();
    ArrayList<String> selectedKeywords = new ArrayList<String>();
    private int maxLength = 9;
    private User user;
    LoadingDialog progressDialog;
    // 是否处于输入状态
    boolean isEditing = false;

    EditText inputEdit;
    LinearLayout inputLayout;
    private ResizeLayout resizeLayout;
    private Button confirmButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at2);
        setActionBarTitleRes(R.string.advantage);

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));

        inputEdit = (EditText) findViewById(R.id.edittext);
        inputLayout = (LinearLayout) findViewById(R.id.ll_edit);

        confirmButton = (Button) findViewById(R.id.btn_ok);
        resizeLayout = (ResizeLayout) findViewById(R.id.view_root);

        resizeLayout.setOnResizeListener(new ResizeListener(this));
        resizeLayout.setOnClickListener(new RootClickListener(this));

        confirmButton.setOnClickListener(new OkClickListener(this));

        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra("user");
        intent.getBooleanExtra("isAdd", false);

        // Falls back to the logged-in user when none was passed. user may still be null, which
        // leaves the list empty.
        if (user == null) {
            user = application.getCurrentUser();
        }
        if (user != null) {
            if (user.getKeyword() != null) {
                selectedKeywords.addAll(user.getKeyword());
            }
        }

        // The adapter reads keywords, so that list must be refilled in place, never reassigned.
        adapter = new GoodAtAdapter(keywords, 3, this, this);
        gridView.setAdapter(adapter);

        refreshKeywordView();

        gridView.setOnItemClickListener(new KeywordItemClickListener(this));

        gridView.setOnTouchListener(new GridTouchListener(this));

    }

    // 刷新关键词列表（最多显示6个）并收起输入框
    final void refreshKeywordView() {
        // Rebuilds the shown list from selectedKeywords. With 8 selected, entries 0 to 5 are shown
        // and the last 2 are hidden.
        keywords.clear();

        if (selectedKeywords.size() <= 6) {
            keywords.addAll(selectedKeywords);
        } else {
            for (int i = 0; i < 6; i++) {
                keywords.add(selectedKeywords.get(i));
            }
        }
        inputLayout.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();

        // Clears the input after hiding it, so reopening starts empty.
        inputEdit.setText("");
    }

    /**
     * Builds the new full list and sends it to the server. Length, empty and duplicate checks
     * apply only to adds; deletes skip them. selectedKeywords is not changed here; the callback
     * receives the new list and isAdd.
     */
    final void updateKeywords(final boolean isAdd, final String keyword) {
        ArrayList<String> newKeywords = new ArrayList<String>();
        newKeywords.addAll(selectedKeywords);
        if (isAdd) {
            String input = keyword;
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showToastRes(this, R.string.text_empty);
                return;
            } else if (input.length() > maxLength) {
                ToastUtils.showToast(this, String.format(getString(R.string.text_too_long_count), maxLength));
                return;
            }  else if (selectedKeywords.contains(input)) {
                ToastUtils.showToastRes(this, R.string.duplicate_value);
                return;
            }
            newKeywords.add(input);
        } else {
            // Removes only the first equal entry. A missing keyword still sends an unchanged list.
            newKeywords.remove(keyword);
        }

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(getString(R.string.loading2));
        progressDialog.show();

        String type = "keyword";
        String[] value = newKeywords.toArray(new String[newKeywords.size()]);
        ApiClient.getInstance(this).setUserFields(this, type, value,
                new SaveKeywordCallback(this, this, isAdd, newKeywords));
    }

    // 获取焦点并弹出软键盘
    final void showKeyboard() {
        if (inputEdit != null) {
            // Focus goes to the field first so the keyboard targets it. toggleSoftInput hides the
            // keyboard if it is already showing.
            inputEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 隐藏软键盘并收起输入框
    public void hideKeyboard() {
        if (inputEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The input row is hidden even when inputEdit is null.
        inputLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemAction(int resId, Object data) {
        switch (resId) {
        case R.id.ll_cancel:
            int pos = (Integer) data;
            // pos indexes the shown list. For positions 0 to 5 it matches selectedKeywords.
            final String keyword = keywords.get(pos);
            // While the input is open, tapping cancel only closes the input and deletes nothing.
            if (!isEditing) {
                DialogUtils.showDialog(this, -1, "确定删除关键词" + "\"" + keyword + "\"?",
                        new RemoveConfirmListener(this, keyword));
            } else {
                hideKeyboard();
            }
            break;
        default:
            break;
        }
    }

}
