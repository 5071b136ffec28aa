/*
 * Cancel-button handler: dismisses the dialog first, then calls onCancel if a callback was given,
 * so a null callback just closes it.
 */
package com.evrovan.wenwen.utils;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final DialogCancelCallback callback;

    DialogCancelClickListener(AlertDialog d, DialogCancelCallback c) {
        dialog = d;
        callback = c;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
