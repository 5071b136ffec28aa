/*
 * Handles a tap on the ask button of the search detail screen: it logs the click together with the
 * current query, then starts the ask flow on the activity.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.statistics.StatLogger;

class AskClickListener implements OnClickListener {

    final SearchDetailActivity activity;

    AskClickListener(SearchDetailActivity searchDetailActivity) {
        activity = searchDetailActivity;
    }

    @Override
    public void onClick(View view) {
        StatLogger.logClickWithoutTarget("askBtn", "SearchResultViewController", activity.query, activity);
        // The transition override has to come right after startAsk, because it applies to the
        // activity start that was just made.
        activity.startAsk();
        activity.overridePendingTransition(R.anim.bottom_to_top_2, R.anim.stay_long);
    }

}
