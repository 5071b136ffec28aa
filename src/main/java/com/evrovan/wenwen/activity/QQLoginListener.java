package com.evrovan.wenwen.activity;

import android.content.Intent;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * Result of GetStWithPasswd (fast login or password login). On success the local ticket is sent
 * to the server; a picture check opens LoginCodePageActivity, whose result comes back in
 * LoginActivity.onActivityResult under accountRequestCode; anything else shows the error.
 */
class QQLoginListener extends WtloginListener {

	final LoginActivity activity;

	QQLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap,
			long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo, int ret,
			ErrMsg errMsg) {
		util.LOGI("OnGetStWithPasswd ret:" + ret);
		if (ret == 0) {
			// Same conversion as after the picture check: ticket bytes -> hex -> chars.
			byte[] ticket = LoginActivity.wtloginHelper.GetLocalTicket(userAccount,
					644004903L, 4096)._sig;
			String data_str = util.buf_to_string(ticket);
			data_str = LoginActivity.hexToString(data_str);
			activity.fetchWenWenLogin(userAccount, data_str);
		} else if (ret == 2) {
			// 需要图片验证码
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			byte[] prompt = LoginActivity.wtloginHelper.GetPicturePrompt(userAccount);
			Intent intent = new Intent(activity, LoginCodePageActivity.class);
			intent.putExtra("ACCOUNT", userAccount);
			intent.putExtra("PROMPT", LoginActivity.parsePicReason(userAccount, prompt));
			intent.putExtra("CODE", LoginActivity.wtloginHelper.GetPictureData(userAccount));
			activity.startActivityForResult(intent, activity.accountRequestCode);
		} else {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showLoginError(errMsg);
		}
	}
}
