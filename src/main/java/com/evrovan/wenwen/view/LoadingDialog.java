/*
 * Shows a borderless loading dialog with an animated view and an optional message. The animation
 * starts when the dialog is shown and is hidden, keeping its space, when it is dismissed.
 */
package com.evrovan.wenwen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.view.item.AnimItemView;

public class LoadingDialog extends Dialog {

    private AnimItemView animView;
    private TextView textView;
	private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.myDialogTheme);
		this.context = context;
        // Views are looked up here in the constructor, not in onCreate, so setMessage works before
        // the first show.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_progress);
        animView = (AnimItemView) findViewById(R.id.pd_anim);
        textView = (TextView) findViewById(R.id.pd_tv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        Display display = getWindow().getWindowManager().getDefaultDisplay();

        // Window size comes from the display size. For example, 1080x1920 gives (int) 604.8 = 604
        // wide and 672 tall.
        attrs.width = (int) (display.getWidth() * 0.56);

        attrs.height = (int) (display.getHeight() * 0.35);

        // A zero dim amount leaves the screen behind the dialog undimmed.
        attrs.dimAmount = 0.0f;

        getWindow().setAttributes(attrs);
    }

    @Override
    public void show() {
        // The animation is started before the window becomes visible.
        animView.showAndAnimate();
        super.show();
    }

    public void setMessage(String text) {
        if(textView != null){
            textView.setText(text);
        }
    }

    @Override
    public void dismiss() {
        // Guards against dismiss being reached before the views exist.
        if (animView != null) {
            animView.hideKeepSpace();
        }
        super.dismiss();
    }
}
