/*
 * Delayed start step for AskVoiceDialog: it shows the listening text, starts the voice listener,
 * marks the dialog as recording and swaps in the recording icon.
 */
package com.evrovan.wenwen.view;

import android.widget.ImageView;

import com.evrovan.wenwen.R;

class AskVoiceStartRunnable implements Runnable {

    final AskVoiceDialog owner;
	private final ImageView iconView;

    AskVoiceStartRunnable(AskVoiceDialog dl, ImageView coreView) {
    	owner = dl;
    	iconView = coreView;
    }

    @Override
    public void run() {
    	owner.textView.setText("正在收听...");
    	owner.voiceListener.onStart();
    	owner.recording = true;
        iconView.setImageResource(R.drawable.icon_yuyin);
    }
}
