/*
 * Starts a search with the trimmed input text when the keyboard's search action fires, or when
 * Enter is pressed on a device whose brand string contains the listed name.
 */
package com.evrovan.wenwen.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener implements OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The brand check lets a hardware Enter key event trigger a search on those devices even
        // when no search action id is sent.
        if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (Build.BRAND.contains("Lenovo"))) {
            String query = activity.queryInput.getText().toString().trim();
            activity.doSearch(query, false);
            handled = true;
        } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = activity.queryInput.getText().toString().trim();
            activity.doSearch(query, false);
            // search
            handled = true;
        }
        // Returning true marks the action as consumed, so the keyboard's default handling does not
        // run as well.
        return handled;
    }

}
