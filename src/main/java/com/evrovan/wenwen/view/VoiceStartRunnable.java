/*
 * Delayed start step for VoiceDialog: it sets the listening title, starts the voice listener,
 * marks the dialog as recording and puts the inner icon on the core image.
 */
package com.evrovan.wenwen.view;

import android.widget.ImageView;

import com.evrovan.wenwen.R;

class VoiceStartRunnable implements Runnable {

    final VoiceDialog owner;
    private final ImageView iconView;

    VoiceStartRunnable(VoiceDialog dl, ImageView coreView) {
    	owner = dl;
    	iconView = coreView;
    }

    @Override
    public void run() {
        owner.titleText.setText("正在收听");
        owner.voiceListener.onStart();
        owner.recording = true;
        iconView.setImageResource(R.drawable.inner);
    }
}
