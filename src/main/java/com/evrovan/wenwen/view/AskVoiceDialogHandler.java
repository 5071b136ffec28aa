/*
 * Turns recognition error codes from AskVoiceDialog.onError into view changes on the handler's
 * thread. Each message first clears the voice animation. It then shows the recording-permission
 * prompt for code 3, a network notice for codes 11 to 14, or the retry text and icon for any other
 * code.
 */
package com.evrovan.wenwen.view;

import android.os.Handler;
import android.os.Message;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.LogUtils;

class AskVoiceDialogHandler extends Handler {

    final AskVoiceDialog owner;

    AskVoiceDialogHandler(AskVoiceDialog dl) {
    	owner = dl;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.debug("AskVoiceDialog", "message id-->" + msg.what);
        if (owner.voiceListener != null)
        	owner.voiceListener.clearAnim();
        
        switch(msg.what) {
        case 3:
        	// For code 3 the panel is closed first, and the permission dialog is then opened on
        	// the panel's context.
        	owner.dismiss();
        	owner.voiceImage.setImageResource(R.drawable.inner);
        	owner.textView.setText("没听清");
        	owner.voiceListener.setFlag(true);
            DialogUtils.showMessage(owner.getContext(), "请开启录音权限", "打开手机中【设置->应用控制】，允许“问问”使用录音权限");
            break;
        case 11:
        case 12:
        case 13:
        case 14:
        	owner.textView.setText("网络出问题了\n请检查网络后重新说话");
        	owner.voiceImage.setImageResource(R.drawable.voice_nonetwork);
            break;
        default:
        	owner.voiceImage.setImageResource(R.drawable.inner);
        	owner.textView.setText("没听清");
        	owner.voiceListener.setFlag(true);
            break;
        }
    }
}
