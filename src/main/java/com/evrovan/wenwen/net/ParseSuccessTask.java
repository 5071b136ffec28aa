/*
 * Parses a success body and posts the typed result to the handler's thread through
 * SuccessCallbackTask. It then stores the body and the result in the caches. Anything thrown along
 * the way is posted as a failure through FailureCallbackTask.
 */
package com.evrovan.wenwen.net;

import com.evrovan.wenwen.utils.LogUtils;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

class ParseSuccessTask implements Runnable {

    final BaseResponseHandler owner;
    private final String body;
    private final int statusCode;
    private final HttpUriRequest request;
    private final Header[] headers;
    
    ParseSuccessTask(BaseResponseHandler owner, String body, int statusCode, HttpUriRequest request, Header[] headers) {
        this.owner = owner;
        this.body = body;
        this.statusCode = statusCode;
        this.request = request;
        this.headers = headers;
    }
    
    @Override
    public void run() {
        try {
            final Object result = owner.parseResponse(body, false);
            // In synchronous mode postRunnable runs the callback at once, so onSuccess completes
            // before the caches are written. In asynchronous mode the callback and the writes may
            // overlap.
            owner.postRunnable(new SuccessCallbackTask(this, statusCode, headers, body, result));
            
            // Responses served from the cache are not written back
            if(statusCode != 10000) {
                // getBytes uses the platform default charset.
                owner.writeCache(request, body.getBytes());
                owner.cacheContainer(request, result);
            }

        } catch (final Throwable e) {
            LogUtils.debug(BaseResponseHandler.TAG, "parseResponse thrown an problem", e);
            owner.postRunnable(new FailureCallbackTask(this, statusCode, headers, e, body));
        }
    }
    
}
