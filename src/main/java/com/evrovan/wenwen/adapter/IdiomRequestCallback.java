/*
 * Receives the response of the lemma report sent by IdiomAdapter.loadLemma. Both success and
 * failure are passed on unchanged to ToastResponseHandler, which does the handling.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class IdiomRequestCallback extends ToastResponseHandler<Container> {
    final IdiomAdapter owner;

    IdiomRequestCallback(IdiomAdapter adapter, Context context) {
        super(context);
        owner = adapter;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String raw,
                            Container data) {
        // The result of the parent's handling is returned as is.
        return super.onResult(statusCode, headers, raw, data);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, String raw, Container data) {
        // Failure handling, including any toast, comes wholly from ToastResponseHandler.
        super.onFailure(statusCode, headers, throwable, raw, data);
    }
}
