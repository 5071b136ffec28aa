/*
 * Parses an error body off the handler's thread, or inline in synchronous mode, and posts the
 * outcome back through postRunnable. On success it posts FailureWithDataTask with the parsed
 * object; when parsing throws it posts FailureFallbackTask. Both keep the original request error.
 */
package com.evrovan.wenwen.net;

import com.evrovan.wenwen.utils.LogUtils;

import org.apache.http.Header;

class ParseFailureTask implements Runnable {

    final BaseResponseHandler owner;
    private final String body;
    private final int statusCode;
    private final Header[] headers;
    private final Throwable error;

    ParseFailureTask(BaseResponseHandler owner, String body, int statusCode, Header[] headers, Throwable error) {
        this.owner = owner;
        this.body = body;
        this.statusCode = statusCode;
        this.headers = headers;
        this.error = error;
    }
    
    @Override
    public void run() {
        try {
            Object result = owner.parseResponse(body, true);
            owner.postRunnable(new FailureWithDataTask(this, statusCode, headers, error, body, result));
        } catch (Throwable e1) { // parsing error
            LogUtils.debug(BaseResponseHandler.TAG, "parseResponse thrown an problem", e1);
            owner.postRunnable(new FailureFallbackTask(this, statusCode, headers, error, body));
        }
    }
    
}
