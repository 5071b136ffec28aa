/*
 * Puts a voice recognition result into the search input, moves the cursor to its end, and shows
 * the keyboard so the user can edit or submit it.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.VoiceResultListener;

class SearchSuggestionSelectListener implements VoiceResultListener {

    final SearchActivity activity;

    SearchSuggestionSelectListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onResult(String query) {

        activity.queryInput.setText(query);
        activity.queryInput.setSelection(query.length());
        activity.showKeyboard();
    }

}
