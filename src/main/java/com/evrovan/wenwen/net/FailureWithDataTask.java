/*
 * Delivers a failure on the handler's thread together with the object ParseFailureTask parsed from
 * the error body. The handler can then read what the server returned alongside the request error.
 */
package com.evrovan.wenwen.net;

import org.apache.http.Header;

class FailureWithDataTask implements Runnable {

    final ParseFailureTask owner;
    private final int statusCode;
    private final Header[] headers;
    private final Throwable error;
    private final String body;
    private final Object result;

    FailureWithDataTask(ParseFailureTask owner, int statusCode, Header[] headers, Throwable error, String body,
            Object result) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.headers = headers;
        this.error = error;
        this.body = body;
        this.result = result;
    }

    @Override
    public void run() {
        // handleFailure is reached through the raw owner type, so result goes in unchecked.
        owner.owner.handleFailure(statusCode, headers, error, body, result);
    }

}
