/*
 * Answers the view action callback for the search detail activity; its action handler changes no
 * state.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.ViewActionListener;

class DetailEmptyCallback implements ViewActionListener {

    final SearchDetailActivity activity;

    DetailEmptyCallback(SearchDetailActivity searchDetailActivity) {
        activity = searchDetailActivity;
    }

    @Override
    public void onAction() {

    }

}
