/*
 * Shows the raw response text of a search-detail request on the debug screen, and closes its
 * progress dialog when the request ends.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class SearchDetailHandler extends ToastResponseHandler<SearchDetailContainer> {
    final DebugActivity activity;

    SearchDetailHandler(DebugActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onResult(int i, Header[] headers, String data, SearchDetailContainer container) {
        // The base result is ignored, so the raw text is shown even when the base handler rejects
        // the response.
        super.onResult(i, headers, data, container);
        // A null or empty body shows the no-data text instead.
        if (TextUtils.isEmpty(data)) {
            activity.rawDataView.setText("未取到数据");
        } else {
            activity.rawDataView.setText(data);
        }
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }
}
