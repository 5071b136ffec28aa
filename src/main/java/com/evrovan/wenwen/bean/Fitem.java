/*
 * A favourite read from a fitem element. type is a string for callers to compare, and all three
 * content fields exist whatever the type.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A favourite: a question, an article or a poem, by type.
 */
@XStreamAlias("fitem")
public class Fitem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private Question question;
	private Article article;
	private Poem poem;
	/**
	 * transient, so neither Java serialization nor XStream, which skips transient fields by
	 * default, carries it; every parsed or deserialized item starts unchecked.
	 */
	public transient boolean isChecked;

	public String getType() {
		return type;
	}

	public Question getQuestion() {
		return question;
	}

	public Article getArticle() {
		return article;
	}

	public Poem getPoem() {
		return poem;
	}
}
