/*
 * Maps the article digest's container root element, read by XStream, to a list of issues plus the
 * result inherited from BaseContainer.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Article;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * Issues of the article digest.
 */
@XStreamAlias("container")
public class ArticleContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Repeated articles elements fill this list directly, with no wrapper element; it stays null
	 * until XStream sets it.
	 */
	@XStreamImplicit(itemFieldName = "articles")
	private ArrayList<Article> articles;

	public ArrayList<Article> getArticles() {
		return articles;
	}
}
