/*
 * Click handler for WTextView's popup: it runs the view's popup click handling, copies the view's
 * whole text, then closes the popup window.
 */
package com.evrovan.wenwen.view;

import android.annotation.SuppressLint;
import android.view.View;

class WTextViewClickListener implements View.OnClickListener {

    final WTextView view;

    WTextViewClickListener(WTextView sv) {
        this.view = sv;
    }

    @Override
    @SuppressLint("NewApi")
	public void onClick(View clickedView) {
        view.handlePopupClick();
        view.copyText(view.getText().toString());
        // hide the floating window after clicking
        view.popupWindow.dismiss();
    }
}
