/*
 * Resets the search screen when message 0 arrives. Pending requests tied to the activity are
 * cancelled, the results are emptied and the adapter is refreshed, and then the footer and empty
 * view are hidden. Other message codes are ignored.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.net.ApiClient;

class MostListSearch1Handler extends Handler {
    final MostListSearchActivity1 activity;
    
    MostListSearch1Handler(MostListSearchActivity1 activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Requests are cancelled first, so a late response cannot refill the list that is
            // cleared next.
            ApiClient.getInstance(activity).cancelRequests(activity);
            activity.results.clear();
            activity.adapter.notifyDataSetChanged();
            Log.e(MostListSearchActivity1.TAG, "emptey list:"+activity.results.size());
            activity.listView.removeFooterView(activity.footerView);
            activity.emptyView.setVisibility(View.GONE);
            break;
        }
    }
}
