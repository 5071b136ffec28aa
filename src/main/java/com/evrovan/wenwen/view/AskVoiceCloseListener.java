/*
 * Click handler for AskVoiceDialog's close control: it closes the dialog, then tells the voice
 * listener to cancel, and logs how long the two steps took.
 */
package com.evrovan.wenwen.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

class AskVoiceCloseListener implements View.OnClickListener {

    final AskVoiceDialog owner;

    AskVoiceCloseListener(AskVoiceDialog avd) {
    	owner = avd;
    }

    @Override
    public void onClick(View view) {
    	// currentThreadTimeMillis counts only time this thread spent running, so the logged figure
    	// leaves out time spent waiting.
    	long startTime = SystemClock.currentThreadTimeMillis();
    	Log.e("AskVoiceDialog", "begin onCancel");
        owner.dismiss();
        owner.voiceListener.onCancel();
        Log.e("AskVoiceDialog", "cacel spent " + (SystemClock.currentThreadTimeMillis()-startTime) + " millionseconds.");
    }
}
