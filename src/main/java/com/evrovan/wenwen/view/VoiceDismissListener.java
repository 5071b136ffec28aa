/*
 * Stops the voice listener whenever VoiceDialog is dismissed, whichever path closed it.
 */
package com.evrovan.wenwen.view;

import android.content.DialogInterface;

class VoiceDismissListener implements DialogInterface.OnDismissListener {

    final VoiceDialog owner;

    VoiceDismissListener(VoiceDialog dl) {
        owner = dl;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.voiceListener.onCancel();
    }
}
