/*
 * A user's profile as parsed. Simple values such as id, nickname, level and score come from
 * attributes of the user element. Photo, introduction, the keyword, category and
 * mostAnsweredCategory lists, and the levelInfo, settings and stats objects come from child
 * elements. Only gender, location, introduction, keyword and the settings' qqremind can change
 * afterwards through setters. The nested LevelInfo, Settings and Stats also take all their values
 * from attributes of their own elements.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The full profile of a user, as the user call answers it (see UserInfoContainer.parseResponse,
 * whose attribute and list settings the annotations here repeat).
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int or boolean here is read from attribute text, so a missing attribute leaves it at 0 or
	 * false.
	 */
	@XStreamAsAttribute
	private String id;
	@XStreamAsAttribute
	private String nickname;
	@XStreamAsAttribute
	private String name;
	@XStreamAsAttribute
	private String gender;
	@XStreamAsAttribute
	private String title;
	@XStreamAsAttribute
	private int level;
	/**
	 * experience has no getter here; LevelInfo carries an experience attribute of its own.
	 */
	@XStreamAsAttribute
	private int experience;
	@XStreamAsAttribute
	private int score;
	@XStreamAsAttribute
	private String location;
	@XStreamAsAttribute
	private boolean pseudo;
	@XStreamAsAttribute
	private boolean system;
	/**
	 * Unlike the fields above, photo and introduction are read from child elements.
	 */
	private String photo;
	private String introduction;
	@XStreamImplicit(itemFieldName = "keyword")
	private ArrayList<String> keyword;
	/**
	 * Holds outer Category objects with id and name only, and has no getter, so nothing in this
	 * class exposes it.
	 */
	@XStreamImplicit(itemFieldName = "category")
	private ArrayList<Category> category;
	/**
	 * Each mostAnsweredCategory element directly inside the user element maps to a Category2 with
	 * id and name attributes.
	 */
	@XStreamImplicit(itemFieldName = "mostAnsweredCategory")
	private ArrayList<Category.Category2> mostAnsweredCategory;
	private LevelInfo levelInfo;
	private Settings settings;
	private Stats stats;

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getTitle() {
		return title;
	}

	public int getLevel() {
		return level;
	}

	public int getScore() {
		return score;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isPseudo() {
		return pseudo;
	}

	public boolean isSystem() {
		return system;
	}

	public String getPhoto() {
		return photo;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public ArrayList<String> getKeyword() {
		return keyword;
	}

	public void setKeyword(ArrayList<String> keyword) {
		this.keyword = keyword;
	}

	public ArrayList<Category.Category2> getMostAnsweredCategory() {
		return mostAnsweredCategory;
	}

	public LevelInfo getLevelInfo() {
		return levelInfo;
	}

	public Settings getSettings() {
		return settings;
	}

	public Stats getStats() {
		return stats;
	}

	@Override
	public String toString() {
		// Leaves out gender, location, the lists and the nested objects, so the printed form names
		// the user without the full profile.
		return "User [id=" + id + ", nickname=" + nickname + ", name=" + name + ", level=" + level + ", score=" + score + "]";
	}

	/**
	 * Progress towards the next level. The user call sends all these attributes; the app reads only
	 * progress.
	 */
	public static class LevelInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Only progress has a getter, so the other attributes parsed here are not read through
		 * this class.
		 */
		@XStreamAsAttribute
		private int progress;
		@XStreamAsAttribute
		private int deficit;
		@XStreamAsAttribute
		private int experience;
		@XStreamAsAttribute
		private String nextTitle;
		@XStreamAsAttribute
		private int nextLevel;
		@XStreamAsAttribute
		private String title;
		@XStreamAsAttribute
		private int level;

		public int getProgress() {
			return progress;
		}
	}

	/**
	 * The user's switches: qqremind turns on reminders through QQ.
	 */
	public static class Settings implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Read from an attribute of the settings element; setQqremind changes only this object.
		 */
		@XStreamAsAttribute
		private boolean qqremind;

		public boolean isQqremind() {
			return qqremind;
		}

		public void setQqremind(boolean qqremind) {
			this.qqremind = qqremind;
		}
	}

	/**
	 * Counters of the user's activity, as the user call sends them; the app shows some of them.
	 */
	public static class Stats implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Only four of the nine counters have getters; reputation, honors, solved and received
		 * helps, and questions are parsed but not exposed.
		 */
		@XStreamAsAttribute
		private int reputation;
		@XStreamAsAttribute
		private int numOfHonors;
		@XStreamAsAttribute
		private int numOfAgreements;
		@XStreamAsAttribute
		private int numOfHelpedPeople;
		@XStreamAsAttribute
		private int numOfSolvedHelps;
		@XStreamAsAttribute
		private int numOfReceivedHelps;
		@XStreamAsAttribute
		private int numOfBestAnswers;
		@XStreamAsAttribute
		private int numOfAnswers;
		@XStreamAsAttribute
		private int numOfQuestions;

		public int getNumOfAgreements() {
			return numOfAgreements;
		}

		public int getNumOfHelpedPeople() {
			return numOfHelpedPeople;
		}

		public int getNumOfBestAnswers() {
			return numOfBestAnswers;
		}

		public int getNumOfAnswers() {
			return numOfAnswers;
		}
	}
}
