package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The picture and prompts of the ask page (the frontcover call): either a topic or a plain
 * background with highlighted words, and prompt lines.
 */
@XStreamAlias("container")
public class BackGroundContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private Topic topic;
	private Background background;
	private Prompt prompt;
	@XStreamImplicit(itemFieldName = "hightlight")
	private ArrayList<String> hightlight;

	public Topic getTopic() {
		return topic;
	}

	public Background getBackground() {
		return background;
	}

	public Prompt getPrompt() {
		return prompt;
	}

	public ArrayList<String> getHightlight() {
		return hightlight;
	}

	/**
	 * A topic of the day: its picture and its heading link.
	 */
	public static class Topic implements Serializable {

		private static final long serialVersionUID = 1L;

		private Background background;
		private Heading heading;

		public Background getBackground() {
			return background;
		}

		public Heading getHeading() {
			return heading;
		}
	}

	/**
	 * The title of a topic and the page it links to.
	 */
	public static class Heading implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * A background picture.
	 */
	public static class Background implements Serializable {

		private static final long serialVersionUID = 1L;

		private String url;

		public String getUrl() {
			return url;
		}
	}

	/**
	 * Sample questions shown under the ask box, one a line.
	 */
	public static class Prompt implements Serializable {

		private static final long serialVersionUID = 1L;

		@XStreamImplicit(itemFieldName = "line")
		private ArrayList<String> line;

		public ArrayList<String> getLine() {
			return line;
		}
	}
}
