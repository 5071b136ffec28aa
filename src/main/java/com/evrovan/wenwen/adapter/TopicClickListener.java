/*
 * Opens SearchDetailActivity for the topic query at a fixed position in the adapter's query list,
 * then logs the click through StatLogger.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.SearchDetailActivity;
import com.evrovan.wenwen.statistics.StatLogger;

class TopicClickListener implements View.OnClickListener {
    final TopicAdapter owner;
    /**
     * Fixed when the listener is made, so the query is read from the list at click time for this
     * index.
     */
    private final int position;

    TopicClickListener(TopicAdapter adapter, int pos) {
        owner = adapter;

        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SearchDetailActivity.class);
        // The list element must be a String or null, or the cast throws.
        intent.putExtra("query", (String) owner.queries.get(position));
        owner.context.startActivity(intent);
        // The event name is "topicQuery" followed by 4, giving "topicQuery4".
        StatLogger.logClickWithoutTarget("topicQuery"+4, "AnswerViewController", null, owner.context);
    }
}
