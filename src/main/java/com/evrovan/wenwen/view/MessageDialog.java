/*
 * Shows a one-button message dialog: the title bar and cancel button are hidden, and the OK button
 * dismisses it. The text and button label are passed in the constructor and applied in onCreate.
 * The callback is notified on each dismiss.
 */
package com.evrovan.wenwen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.wenwen.R;

public class MessageDialog extends Dialog {

    private String message;

    private Context context;

    private MessageDialogCallback callback;

    private String buttonText;

    public MessageDialog(Context context, String message, String buttonText, MessageDialogCallback callback) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        this.message = message;
        this.callback = callback;
        this.buttonText = buttonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since initViews looks views up with
        // findViewById.
        setContentView(R.layout.dialog_normal);
        initViews();
        setTitle(null);
        // The dialog cannot be closed by touching outside it.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        findViewById(R.id.titleLayout).setVisibility(View.GONE);
        findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dialog_msg)).setText(message + "");
        Button button = (Button) findViewById(R.id.btn_dialog_ok);
        // A null buttonText keeps the label defined in the layout.
        if (buttonText != null) {
            button.setText(buttonText + "");
        }
        // The OK click routes through dismiss, so the callback fires for it too.
        findViewById(R.id.btn_dialog_ok).setOnClickListener(new MessageDialogClickListener(this));
    }

    @Override
    public void dismiss() {
        // Runs for every dismissal path, button or programmatic, before the window closes.
        if (callback != null) {
            callback.onDismiss();
        }
        super.dismiss();
    }
}
