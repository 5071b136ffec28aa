/*
 * Delivers a failure on the handler's thread when a response reached the success path but
 * something threw inside ParseSuccessTask's run. The caught exception becomes the error and the
 * result is null.
 */
package com.evrovan.wenwen.net;

import org.apache.http.Header;

class FailureCallbackTask implements Runnable {

    final ParseSuccessTask owner;
    private final int statusCode;
    private final Header[] headers;
    private final Throwable error;
    private final String body;
    
    FailureCallbackTask(ParseSuccessTask owner, int statusCode, Header[] headers, Throwable error, String body) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.headers = headers;
        this.error = error;
        this.body = body;
    }
    
    @Override
    public void run() {
        owner.owner.handleFailure(statusCode, headers, error, body, null);
    }

}
