package com.evrovan.udp.httprequest.core;

/**
 * Answer of an HttpRequest, called on the request's own thread. statusCode is the HTTP status, or
 * -1 when no answer came; data is the body text (null without answer).
 */
public interface ResponseListener {
	public void onResponse(int statusCode, String data);
}
