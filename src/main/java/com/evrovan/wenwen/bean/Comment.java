/*
 * A comment as parsed, with its author, text and time, readable through getters only and never
 * changed afterwards.
 */
package com.evrovan.wenwen.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on an answer.
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private SimpleUser user;
	private String content;
	private Date time;

	public SimpleUser getUser() {
		return user;
	}

	public String getContent() {
		return content;
	}

	public Date getTime() {
		return time;
	}
}
