/*
 * An encyclopedia entry with getters only. weight and tag arrive as text rather than numbers, and
 * attr is a plain flag. The paragraph headings with their anchors repeat directly inside the
 * entry.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An encyclopedia entry with its paragraphs.
 */
public class Baike implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lid;
	private String title;
	private String content;
	/**
	 * Kept as a String, so any numeric use needs parsing by the caller.
	 */
	private String weight;
	private String tag;
	private String image;
	private boolean attr;
	@XStreamImplicit(itemFieldName = "paragraph")
	private ArrayList<Paragraph> paragraph;

	public String getLid() {
		return lid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getWeight() {
		return weight;
	}

	public String getTag() {
		return tag;
	}

	public String getImage() {
		return image;
	}

	public boolean isAttr() {
		return attr;
	}

	public ArrayList<Paragraph> getParagraph() {
		return paragraph;
	}

	/**
	 * A paragraph heading of an entry and its anchor.
	 */
	public static class Paragraph implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		private String anchor;

		public String getTitle() {
			return title;
		}

		public String getAnchor() {
			return anchor;
		}
	}
}
