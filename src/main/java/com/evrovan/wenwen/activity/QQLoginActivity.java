package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;

import oicq.wlogin_sdk.request.WUserSigInfo;

/**
 * QQ帐号登录。 Logs in with a QQ account and its password through the shared wtlogin helper
 * (LoginActivity.wtloginHelper); the result arrives in QQLoginListener as for the fast login. A
 * picture check opens LoginCodePageActivity. Mode 2 reads the account from the account field; a
 * screen without that field (the saved-account page) uses the saved account.
 */
public class QQLoginActivity extends LoginActivity {

	/** 2: account typed in, 1: saved account */
	int mode = 2;
	EditText accountField;
	EditText passwordField;
	/** the account of the last login, from the "username" preference */
	String savedAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qq_login);
		setActionBarTitle("QQ帐号登录");
		savedAccount = PrefsHelper.getStringOrDefault("username", null);
		if (!TextUtils.isEmpty(savedAccount) && accountField != null) {
			accountField.setText(savedAccount);
			accountField.setSelection(savedAccount.length());
		}
		if (accountField != null) {
			ImageView accountIcon = (ImageView) findViewById(R.id.iv_account);
			accountField.setOnFocusChangeListener(new AccountFocusListener(this, accountIcon));
			ImageView pwdIcon = (ImageView) findViewById(R.id.iv_pwd);
			passwordField.setOnFocusChangeListener(new PasswordFocusListener(this, pwdIcon));
			Button loginButton = (Button) findViewById(R.id.btn_login);
			loginButton.setOnClickListener(new LoginClickListener(this));
			TextView forgetView = (TextView) findViewById(R.id.tv_forget_password);
			forgetView.setOnClickListener(new ForgetPasswordListener(this));
		}
	}

	/**
	 * The fields follow the content view, so a subclass that sets its own layout gets its own
	 * fields.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		accountField = (EditText) findViewById(R.id.et_account);
		passwordField = (EditText) findViewById(R.id.et_password);
		mode = accountField != null ? 2 : 1;
	}

	/**
	 * Sends account and password to the wtlogin helper.
	 */
	void login(String account, String password) {
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(this, "请输入QQ帐号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(this, "请输入密码");
			return;
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		wtloginHelper.SetListener(wtloginListener);
		wtloginHelper.GetStWithPasswd(account, 644004903L, 1L, sdkAppId, password,
				new WUserSigInfo());
	}
}
