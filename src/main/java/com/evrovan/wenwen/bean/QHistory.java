/*
 * Holds the parsed question history as a list of Question entries. Each entry has a title,
 * content, time, place, score, answer count, anonymity flag, review id and pictures. Only solved
 * can change after parsing, through setSolved, and hasPic reports whether any picture came with
 * it.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The questions the user asked, newest first.
 */
public class QHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Implicit: question elements repeat directly under the root; the list may be null when none
	 * arrive, and keeps the order received.
	 */
	@XStreamImplicit(itemFieldName = "question")
	private ArrayList<Question> question;

	public ArrayList<Question> getQuestion() {
		return question;
	}

	/**
	 * A question of the history. auditId is set while the question waits for or failed review.
	 */
	public static class Question implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String title;
		private String content;
		private Date time;
		/**
		 * The one field with a setter, so a question can be marked solved locally without parsing
		 * the history again.
		 */
		private boolean solved;
		private boolean anonymous;
		private String auditId;
		private Location location;
		private int score;
		private int numOfAnswers;
		@XStreamImplicit(itemFieldName = "image")
		private ArrayList<String> image;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public Date getTime() {
			return time;
		}

		public boolean isSolved() {
			return solved;
		}

		public void setSolved(boolean solved) {
			this.solved = solved;
		}

		public boolean isAnonymous() {
			return anonymous;
		}

		public String getAuditId() {
			return auditId;
		}

		public Location getLocation() {
			return location;
		}

		public int getScore() {
			return score;
		}

		public int getNumOfAnswers() {
			return numOfAnswers;
		}

		public ArrayList<String> getImage() {
			return image;
		}

		/**
		 * Whether the question carries at least one picture.
		 */
		public boolean hasPic() {
			// Null counts as no pictures, the same as an empty list.
			return image != null && !image.isEmpty();
		}
	}
}
