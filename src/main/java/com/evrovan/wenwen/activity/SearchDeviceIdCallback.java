/*
 * After the user confirms, deletes stored search history and resets the search list. History is
 * keyed by the logged-in user's w_uid when an access token exists, and by the device id otherwise.
 * The in-memory list is then emptied, hasHistory is cleared, the footer is hidden, and the list is
 * refreshed.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.utils.Action;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

class SearchDeviceIdCallback implements Action {

    final SearchActivity activity;

    SearchDeviceIdCallback(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onConfirm() {
        if (activity.accessToken != null) {
            WenwenDbHelper.getInstance(activity).deleteSearchHistory(activity.accessToken.w_uid);
        } else {
            LogUtils.debug(SearchActivity.TAG, "device id-->" + WenwenUtils.getDeviceId((Context) activity));
            WenwenDbHelper.getInstance(activity).deleteSearchHistory(
                    WenwenUtils.getDeviceId((Context) activity));
        }
        // 清空历史记录
        activity.historyList.clear();
        activity.hasHistory = false;
        activity.hideFooter();
        activity.refreshList();
    }

}
