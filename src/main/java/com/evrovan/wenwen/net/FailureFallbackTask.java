/*
 * Delivers a failure on the handler's thread when ParseFailureTask could not parse the error body.
 * The original request error and the body are passed with a null result.
 */
package com.evrovan.wenwen.net;

import org.apache.http.Header;

class FailureFallbackTask implements Runnable {

    final ParseFailureTask owner;
    private final int statusCode;
    private final Header[] headers;
    private final Throwable error;
    private final String body;

    FailureFallbackTask(ParseFailureTask owner, int statusCode, Header[] headers, Throwable error, String body) {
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
