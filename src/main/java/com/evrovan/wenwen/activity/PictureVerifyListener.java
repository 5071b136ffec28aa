/*
 * Receives the wlogin SDK's picture-verification callbacks for the code page activity. After a
 * code check, return code 2 shows the new picture and its prompt, shows an error dialog and clears
 * the input. Any other code logs the time difference and shows an error dialog if the code is
 * nonzero. It then returns the account, error and signature as the activity result and finishes. A
 * picture refresh with code 0 only replaces the picture and prompt.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.DialogUtils;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

class PictureVerifyListener extends WtloginListener {
	final LoginCodePageActivity activity;

	PictureVerifyListener(LoginCodePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnCheckPictureAndGetSt(String account, byte[] clientIp,
			WUserSigInfo ub, int ret, ErrMsg errMsg) {
		if (ret == 2) {
			// The picture comes from the shared helper on LoginActivity. If none is available, the
			// page is left unchanged.
			byte[] iamge = LoginActivity.wtloginHelper.GetPictureData(account);
			if (iamge != null) {
				byte[] prompt = LoginActivity.wtloginHelper.GetPicturePrompt(account);
				String title = LoginActivity.parsePicReason(account, prompt);
				// A null or empty prompt keeps the previous prompt text.
				if (title != null && title.length() > 0) {
					activity.promptView.setText(title);
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(iamge, 0,
						iamge.length);
				activity.codeImage.setImageBitmap(bitmap);
				DialogUtils.showMessage(activity,
						activity.getString(R.string.login_dialog_title),
						activity.getString(R.string.verify_code_error));
				activity.codeInput.setText("");
			}
		} else {
			String timeDifference = "time_difference:"
					+ LoginActivity.wtloginHelper.GetTimeDifference();
			util.LOGI(timeDifference);
			if (ret != 0) {
				String message = "err msg: title:" + errMsg.getTitle()
						+ " msg:" + errMsg.getMessage();
				util.LOGI(message);
				DialogUtils.showDialog(activity, errMsg.getTitle(),
						errMsg.getMessage(), null, new FinishCallback(this));
			}
			WtloginHelper.GetUserSigInfoTicket(ub, 0x40000);
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("ACCOUNT", account);
			bundle.putParcelable("ERRMSG", errMsg);
			bundle.putParcelable("USERSIG", ub);
			data.putExtras(bundle);
			// The SDK return code itself becomes the activity result code, so the caller receives
			// ret directly, for example 0 after a passing check.
			activity.setResult(ret, data);
			activity.finish();
		}
	}

	@Override
	public void OnRefreshPictureData(String account, WUserSigInfo ub,
			byte[] data, int ret, ErrMsg errMsg) {
		if (ret == 0) {
			byte[] iamge = LoginActivity.wtloginHelper.GetPictureData(account);
			if (iamge != null) {
				byte[] prompt = LoginActivity.wtloginHelper.GetPicturePrompt(account);
				String title = LoginActivity.parsePicReason(account, prompt);
				if (title != null && title.length() > 0) {
					activity.promptView.setText(title);
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(iamge, 0,
						iamge.length);
				activity.codeImage.setImageBitmap(bitmap);
			}
		}
	}
}
