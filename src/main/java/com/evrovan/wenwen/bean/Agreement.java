package com.evrovan.wenwen.bean;

import java.io.Serializable;

/**
 * Who agreed with an answer (a message of the message box).
 */
public class Agreement implements Serializable {

	private static final long serialVersionUID = 1L;

	private SimpleUser simpleUser;
	private String photo;
	private String nickname;

	public SimpleUser getSimpleUser() {
		return simpleUser;
	}

	public String getPhoto() {
		return photo;
	}

	public String getNickname() {
		return nickname;
	}
}
