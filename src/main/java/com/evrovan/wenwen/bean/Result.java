package com.evrovan.wenwen.bean;

import java.io.Serializable;

/**
 * Outcome of a request: status 0 is success, any other status comes with a message; debug carries
 * the search engine's notes, shown in debug mode.
 * Both are child elements of result, so the user call, which is parsed without annotations, reads
 * them the same way.
 */
public class Result implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String message;
	private String debug;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDebug() {
		return debug;
	}

	@Override
	public String toString() {
		return "Result [status=" + status + ", message=" + message + "]";
	}
}
