/*
 * Runs on the handler's thread and passes the parsed result, status, headers and body into
 * BaseResponseHandler.onSuccess. That call walks the overridable chain down to onResult, and its
 * boolean is dropped here.
 */
package com.evrovan.wenwen.net;

import org.apache.http.Header;

class SuccessCallbackTask implements Runnable {

    final ParseSuccessTask owner;
    private final int statusCode;
    private final Header[] headers;
    private final String body;
    private final Object result;
    
    SuccessCallbackTask(ParseSuccessTask owner, int statusCode, Header[] headers, String body, Object result) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.result = result;
    }
    
    @Override
    public void run() {
        owner.owner.onSuccess(statusCode, headers, body, result);
    }

}
