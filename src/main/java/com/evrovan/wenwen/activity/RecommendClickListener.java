/*
 * Fills the search input with the suggestion text held in the tapped view's tag and puts the
 * cursor at its end.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RecommendClickListener implements OnClickListener {

    final SearchSuggestionAdapter adapter;

    RecommendClickListener(SearchSuggestionAdapter searchSuggestionAdapter) {
        adapter = searchSuggestionAdapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the suggestion string that SearchSuggestionAdapter.getView stores on the
        // row's auto-fill layout each time it binds the row.
        String tag = (String) view.getTag();
        adapter.activity.queryInput.setText(tag);
        adapter.activity.queryInput.setSelection(tag.length());
    }

}
