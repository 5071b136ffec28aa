/*
 * Holds the parsed answer history as a list of Question entries. Each entry has a title, place,
 * score and pictures, plus a Myanswer with the user's answer, review id, time, selected flag,
 * agreement count and its own pictures. Both nested classes offer getters only, so nothing changes
 * them after parsing.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The questions the user answered, each with the user's own answer (myanswer).
 */
public class AHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Implicit, so the question elements sit directly under the root with no wrapping element; the
	 * list may be null when none arrive, so callers check before iterating.
	 */
	@XStreamImplicit(itemFieldName = "question")
	private ArrayList<Question> question;

	public ArrayList<Question> getQuestion() {
		return question;
	}

	/**
	 * An answered question of the history.
	 */
	public static class Question implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String title;
		private Location location;
		private int score;
		@XStreamImplicit(itemFieldName = "image")
		private ArrayList<String> image;
		private Myanswer myanswer;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public Location getLocation() {
			return location;
		}

		public int getScore() {
			return score;
		}

		public ArrayList<String> getImage() {
			return image;
		}

		public Myanswer getMyanswer() {
			return myanswer;
		}

		/**
		 * Whether the question carries at least one picture.
		 */
		public boolean hasPic() {
			// A null list and an empty one both count as no picture, so callers can test this
			// before touching getImage.
			return image != null && !image.isEmpty();
		}
	}

	/**
	 * The user's own answer: auditId is set while it waits for or failed review.
	 */
	public static class Myanswer implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String content;
		private String auditId;
		private boolean anonymous;
		private Date time;
		private boolean selected;
		private int numOfAgreements;
		/**
		 * The answer's own pictures, kept apart from the question's image list above.
		 */
		@XStreamImplicit(itemFieldName = "image")
		private ArrayList<String> image;

		public String getId() {
			return id;
		}

		public String getContent() {
			return content;
		}

		public String getAuditId() {
			return auditId;
		}

		public boolean isAnonymous() {
			return anonymous;
		}

		public Date getTime() {
			return time;
		}

		public boolean isSelected() {
			return selected;
		}

		public int getNumOfAgreements() {
			return numOfAgreements;
		}

		public ArrayList<String> getImage() {
			return image;
		}
	}
}
