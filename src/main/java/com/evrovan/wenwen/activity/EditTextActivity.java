package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.view.LoadingDialog;

/**
 * One text box with a submit button. Type 1 sends feedback ("意见反馈"); type 2 edits the
 * user's introduction, starting from the "data" extra, and returns it as "intro".
 */
public class EditTextActivity extends BaseActivity implements View.OnClickListener {

    static final int TYPE_FEEDBACK = 1;
    static final int TYPE_INTRO = 2;

    private int type;
    private EditText inputText;
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);

        type = getIntent().getIntExtra("type", TYPE_FEEDBACK);
        inputText = (EditText) findViewById(R.id.et_content);
        Button submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        if (type == TYPE_INTRO) {
            setActionBarTitle("个人简介");
            inputText.setHint("介绍一下自己吧");
            String data = getIntent().getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                inputText.setText(data);
                inputText.setSelection(data.length());
            }
        } else {
            setActionBarTitle("意见反馈");
            inputText.setHint("请写下您的意见和建议");
        }
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        String content = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(this, R.string.text_empty);
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showToastRes(this, R.string.network_not_ok);
            return;
        }
        if (type == TYPE_INTRO) {
            progressDialog.setMessage(getString(R.string.loading2));
            progressDialog.show();
            ApiClient.getInstance(this).setUserField(this, "introduction", content,
                    new IntroSaveHandler(this, this, content));
        } else {
            progressDialog.setMessage(getString(R.string.loading2));
            progressDialog.show();
            ApiClient.getInstance(this).sendFeedback(this, content,
                    new FeedbackHandler(this, this));
        }
    }
}
