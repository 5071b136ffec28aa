/*
 * Maps a page of questions awaiting answers to a list of read-only Question entries. Entries
 * compare by id only, so a page loaded later can be checked against earlier entries with contains
 * or a hash set.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Location;
import com.evrovan.wenwen.bean.SimpleUser;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A page of questions waiting for answers (recommended or of a category).
 */
@XStreamAlias("container")
public class QuestionsContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Repeated question elements fill the list directly; it is null until XStream sets it.
	 */
	@XStreamImplicit(itemFieldName = "question")
	private ArrayList<Question> question;

	public ArrayList<Question> getQuestion() {
		return question;
	}

	/**
	 * A question of the list. Two questions are equal when their ids are.
	 */
	public static class Question implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String title;
		private Date time;
		private int score;
		private int numOfAnswers;
		private Location location;
		private boolean anonymous;
		private SimpleUser user;
		@XStreamImplicit(itemFieldName = "image")
		private ArrayList<String> image;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public Date getTime() {
			return time;
		}

		public int getScore() {
			return score;
		}

		public int getNumOfAnswers() {
			return numOfAnswers;
		}

		public Location getLocation() {
			return location;
		}

		public boolean isAnonymous() {
			return anonymous;
		}

		public SimpleUser getUser() {
			return user;
		}

		public ArrayList<String> getImage() {
			return image;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof Question)) {
				return false;
			}
			String otherId = ((Question) o).id;
			// Only ids are compared. Two entries with id 42 but different titles or scores are
			// equal, and two null ids are also equal.
			return id == null ? otherId == null : id.equals(otherId);
		}

		@Override
		public int hashCode() {
			// Agrees with equals: a null id hashes to 0, and equal ids give equal hashes.
			return id == null ? 0 : id.hashCode();
		}
	}
}
