/*
 * The alias maps each sjzz element to this class; id, title, content, image and url are strings
 * read through getters only.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * An entry of the record lists (the biggest, longest ... of the world).
 */
@XStreamAlias("sjzz")
public class Sjzz implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String image;
	private String url;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
