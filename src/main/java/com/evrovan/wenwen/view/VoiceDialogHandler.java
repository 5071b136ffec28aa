/*
 * Applies recognition error codes from VoiceDialog.onError to the overlay on the handler's thread.
 * Every message first clears the voice animation and sets the button to the retry text, so the
 * next tap restarts listening through VoiceOkListener. Code 3 also opens the recording-permission
 * dialog, and codes 11 to 14 show a network notice and icon. errorState is set for code 3 and for
 * unlisted codes, but not for 11 to 14.
 */
package com.evrovan.wenwen.view;

import android.os.Handler;
import android.os.Message;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.LogUtils;

class VoiceDialogHandler extends Handler {

    final VoiceDialog owner;

    VoiceDialogHandler(VoiceDialog dl) {
        owner = dl;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.debug(VoiceDialog.TAG, "message id-->" + msg.what);
        if (owner.voiceListener != null)
            owner.voiceListener.clearAnim();

        switch (msg.what) {
        case 3:
            owner.titleText.setText("没听清");
            owner.okButton.setText("重说");
            owner.errorState = true;
            DialogUtils.showMessage(owner.getContext(), "请开启录音权限",
                    "打开手机中【设置->应用控制】，允许“问问”使用录音权限");
            break;
        case 11:
        case 12:
        case 13:
        case 14:
            owner.titleText.setText("网络出问题了\n请检查网络后重新说话");
            owner.voiceIcon.setImageResource(R.drawable.voice_nonetwork);
            owner.okButton.setText("重说");
            break;
        default:
            owner.titleText.setText("没听清");
            owner.okButton.setText("重说");
            owner.errorState = true;
            break;
        }
    }
}
