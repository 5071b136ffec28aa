/*
 * Drives picture verification for the code page. The login button submits the typed code for the
 * account, and the refresh control asks for a new picture. Each request gets a new WUserSigInfo.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.R;

import oicq.wlogin_sdk.request.WUserSigInfo;

class VerifyCodeClickListener implements View.OnClickListener {
	final LoginCodePageActivity activity;

	VerifyCodeClickListener(LoginCodePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			WUserSigInfo sigInfo = new WUserSigInfo();
			// getBytes encodes the typed code with the platform default charset.
			LoginActivity.wtloginHelper.CheckPictureAndGetSt(activity.account, activity.
					codeInput.
					getText().toString().getBytes(), sigInfo);
			break;
		case R.id.refresh:
			sigInfo = new WUserSigInfo();
			LoginActivity.wtloginHelper.RefreshPictureData(activity.account, sigInfo);
			break;
		}
	}
}
