package com.evrovan.wenwen.fragment;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {

    final CategoryQuestionsResponseHandler handler;

    CategoryRetryClickListener(CategoryQuestionsResponseHandler h) {
        handler = h;
    }

    @Override
    public void onClick(View v) {
        handler.fragment.refreshList.setRefreshing();
        // Resets paging to page 0 and reloads. Used when onResult reports an error on the first
        // page.
        handler.fragment.page = 0;
        handler.fragment.loading = true;
        handler.fragment.hasMore = true;
        handler.fragment.loadCurrentTab();
    }
}
