/*
 * Broadcast receiver that closes the VoiceDialog it was built with whenever any broadcast reaches
 * it.
 */
package com.evrovan.wenwen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播时关闭语音浮层
 */
class VoiceDialogReceiver extends BroadcastReceiver {

    final VoiceDialog dialog;

    VoiceDialogReceiver(VoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checking isShowing avoids dismissing a dialog that is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
