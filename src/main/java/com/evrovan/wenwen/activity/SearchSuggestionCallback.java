/*
 * Handles the online suggestion response for the search screen. It replaces the shared historyList
 * with the returned suggestions, or empties it when none come back, then refreshes the list and
 * hides the footer. On an unsuccessful result, only the footer is hidden.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.SearchSuggestionContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;

import org.apache.http.Header;

class SearchSuggestionCallback extends ToastResponseHandler<SearchSuggestionContainer> {

    final SearchActivity activity;

    SearchSuggestionCallback(SearchActivity searchActivity, Context instance) {
        super(instance);
        activity = searchActivity;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String string,
            SearchSuggestionContainer response) {
        boolean result = super.onResult(statusCode, headers, string, response);
        // Clearing before adding keeps suggestions from an earlier response out of the new list.
        if (result) {
            // 请求成功
            if (response.getSuggestion() != null) {
                // 服务器返回了结果
                activity.historyList.clear();
                activity.historyList.addAll(response.getSuggestion());
                LogUtils.debug(SearchActivity.TAG, "list size-->" + activity.historyList.size());
                activity.refreshList();
                activity.hideFooter();
            } else {
                // 服务器没有返回结果(列表为空)
                LogUtils.debug(SearchActivity.TAG, "list empty...");
                activity.historyList.clear();
                activity.refreshList();
                activity.hideFooter();
            }
        } else {
            activity.hideFooter();
        }
        // Returns true whatever the base handler decided, instead of passing its result on.
        return true;
    }

}
