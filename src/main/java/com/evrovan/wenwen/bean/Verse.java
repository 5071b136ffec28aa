/*
 * Holds one verse and where it comes from as read-only values; no constructor or setter writes the
 * fields, so only reflection, such as deserialization, fills them, and any field left unset stays
 * null.
 */
package com.evrovan.wenwen.bean;

import java.io.Serializable;

/**
 * A line of verse with where it comes from.
 */
public class Verse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String title;
	private String author;
	private String dynasty;
	private String category;
	private String source;
	private String annotation;

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getDynasty() {
		return dynasty;
	}

	public String getCategory() {
		return category;
	}

	public String getSource() {
		return source;
	}

	public String getAnnotation() {
		return annotation;
	}
}
