/*
 * Ok-button handler: dismisses the dialog, then runs the Action's onConfirm when one was given, so
 * a null Action makes the button a plain close.
 */
package com.evrovan.wenwen.utils;

import android.app.AlertDialog;
import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Action callback;

    DialogOkClickListener(AlertDialog d, Action c) {
        dialog = d;
        callback = c;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null)
            callback.onConfirm();
    }
}
