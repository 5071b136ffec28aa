/*
 * Ok-button handler used in DialogUtils' confirm mode: dismisses the dialog, then calls onConfirm
 * without a null check. DialogUtils installs it only when confirm is non-null.
 */
package com.evrovan.wenwen.utils;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final DialogConfirmCallback callback;

    DialogConfirmClickListener(AlertDialog d, DialogConfirmCallback c) {
        dialog = d;
        callback = c;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onConfirm();
    }
}
