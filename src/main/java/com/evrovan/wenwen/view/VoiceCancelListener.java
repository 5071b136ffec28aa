/*
 * Cancel button handler for VoiceDialog: it closes the dialog, then tells the voice listener to
 * cancel.
 */
package com.evrovan.wenwen.view;

import android.view.View;

class VoiceCancelListener implements android.view.View.OnClickListener {

    final VoiceDialog owner;

    VoiceCancelListener(VoiceDialog dl) {
        owner = dl;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        owner.voiceListener.onCancel();
    }
}
