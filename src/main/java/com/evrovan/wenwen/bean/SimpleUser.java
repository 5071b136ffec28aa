/*
 * The author shown beside content: id, nickname, photo and level, all strings with getters and
 * setters. Because level is text, any numeric comparison needs parsing by the caller.
 */
package com.evrovan.wenwen.bean;

import java.io.Serializable;

/**
 * The author of a question, answer or comment, as shown beside it.
 */
public class SimpleUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nickname;
	private String photo;
	private String level;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
