package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * An article: as an issue of the digest it has its items, its cover image and the time it came
 * out; as a favourite, its own title, content and address (uri).
 */
public class Article implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String uri;
	private String image;
	private Date time;
	@XStreamImplicit(itemFieldName = "item")
	private ArrayList<Item> item;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUri() {
		return uri;
	}

	public String getImage() {
		return image;
	}

	public Date getTime() {
		return time;
	}

	public ArrayList<Item> getItem() {
		return item;
	}

	/**
	 * One article of an issue.
	 */
	public static class Item implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		private String uri;

		public String getTitle() {
			return title;
		}

		public String getUri() {
			return uri;
		}
	}
}
