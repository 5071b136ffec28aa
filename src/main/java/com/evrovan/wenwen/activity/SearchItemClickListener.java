/*
 * Handles taps on the search screen's list. A row within historyList searches its keyword, and the
 * row just after the list clears the history.
 */
package com.evrovan.wenwen.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evrovan.wenwen.statistics.StatLogger;

class SearchItemClickListener implements OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        try {
            // Example: with 3 entries, indexes 0 to 2 search their keyword, and index 3 clears the
            // history, but only while the list holds history rather than suggestions.
            if (index < activity.historyList.size()) {
                String keyword = activity.historyList.get(index);
                if (!TextUtils.isEmpty(keyword)) {
                    // The same list holds either history or suggestions, so hasHistory picks which
                    // click name is logged.
                    if (activity.hasHistory) {
                        StatLogger.logClickWithoutTarget("historyTableCell", "SearchViewController", keyword, activity);
                    } else {
                        StatLogger.logClickWithoutTarget("smartBox", "SearchViewController", keyword, activity);
                    }
                    // Empty keywords are skipped, and no search starts for them.
                    activity.doSearch(keyword, false);
                }
            } else if (index == activity.historyList.size() && activity.hasHistory) {
                activity.clearHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
