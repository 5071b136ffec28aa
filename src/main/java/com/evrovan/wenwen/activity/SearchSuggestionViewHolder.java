/*
 * Caches the views of one search list row: its text, history icon and auto-fill area. The adapter
 * keeps it in the row's tag so a reused row needs no new view lookups.
 */
package com.evrovan.wenwen.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchSuggestionViewHolder {

    public TextView textView;
    public ImageView historyIcon;
    public LinearLayout autoFillLayout;
    final SearchActivity activity;

    SearchSuggestionViewHolder(SearchActivity searchActivity) {
        activity = searchActivity;
    }

}
