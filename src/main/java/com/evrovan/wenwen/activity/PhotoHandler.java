/*
 * Shows a toast on the photo picker saying that at most five pictures may be chosen when message 0
 * arrives; other codes are ignored.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PhotoHandler extends Handler {

    final PhotoActivity activity;

    PhotoHandler(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, "最多选择5张图片",400)
                    .show();
            break;
        }
    }
}
