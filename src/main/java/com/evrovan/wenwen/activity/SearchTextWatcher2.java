/*
 * Reacts to edits in the search input. An empty query resets the search, shows the voice button
 * and sets the side button to cancel. A non-empty query shows the delete button, switches the side
 * button to search, and fetches online suggestions.
 */
package com.evrovan.wenwen.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;

class SearchTextWatcher2 implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher2(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The handler is skipped only when shouldReload and fromSearchDetail are both set, so the
        // text restored on return from the detail screen does not trigger a suggestion request.
        if (!(activity.shouldReload && activity.fromSearchDetail)) {
            String query = s.toString().trim();
            LogUtils.debug(SearchActivity.TAG, "afterTextChanged:iscreate:" + activity.shouldReload
                    + ";" + activity.fromSearchDetail);
            if (TextUtils.isEmpty(query)) {
                activity.resetSearch();
                activity.controlButton.setImageResource(R.drawable.voice_btn);
                activity.cancelMode = false;
                activity.searchButton.setText(R.string.cancel);
            } else {
                activity.searchButton.setText(R.string.search);
                activity.controlButton.setImageResource(R.drawable.delete_selector1);
                // cancelMode records that the control button now clears the input rather than
                // starting voice input.
                activity.cancelMode = true;
                activity.hideFooter();
                activity.searchOnline(query);
            }
        }
        // shouldReload is cleared after every change, so at most one change is skipped. Later
        // edits are handled normally.
        activity.shouldReload = false;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
