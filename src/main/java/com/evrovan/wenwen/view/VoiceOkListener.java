/*
 * Handles the overlay's main button, using its current text as the state. While the text contains
 * "说完了", a tap stops recording and shows the recognising title. Otherwise a tap clears errorState,
 * sets the text to "说完了" and starts listening again.
 */
package com.evrovan.wenwen.view;

import android.view.View;
import android.widget.TextView;

class VoiceOkListener implements android.view.View.OnClickListener {
    final VoiceDialog owner;

    VoiceOkListener(VoiceDialog dl) {
        owner = dl;
    }

    @Override
    public void onClick(View v) {
        TextView btnRecord = (TextView) v;
        if (btnRecord.getText().toString().contains("说完了")) {
            owner.titleText.setText("识别中...");
            owner.voiceListener.onStop();
        } else {
            owner.titleText.setText("正在收听");
            owner.errorState = false;
            owner.okButton.setText("说完了");
            owner.voiceListener.onStart();
        }
    }
}
