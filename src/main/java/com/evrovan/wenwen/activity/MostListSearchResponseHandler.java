/*
 * Replaces MostListSearchActivity's results with the list from each successful response and
 * notifies the adapter. A failed parse or a null list leaves the current results as they are. No
 * footer, paging or loading flag is touched, and failures go to ToastResponseHandler's own
 * handling.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.SjzzContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class MostListSearchResponseHandler extends ToastResponseHandler<SjzzContainer>{
    final MostListSearchActivity activity;
    MostListSearchResponseHandler(MostListSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(int statusCode, Header[] headers,
            String content, SjzzContainer result) {
        boolean success = super.onSuccess(statusCode, headers, content,
                result);
        if (success && result.getSjzz()!=null) {
            
                activity.results.clear();
                activity.results.addAll(result.getSjzz());
                activity.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
