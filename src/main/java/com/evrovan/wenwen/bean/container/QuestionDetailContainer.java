/*
 * Maps the q call's container root element to one question, with its answers, supplements and
 * images, and to the web page address in wapinfo. XStream fills every field. The nested Question
 * also has setters for title, time, score, anonymity, user, location, images and answers, so the
 * screen can patch a loaded question in place. id, solved and supplement have no setter and keep
 * the values read from the answer.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.Location;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.bean.Supplement;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A question with all its answers (the q call), and the address of its web page (wapinfo).
 */
@XStreamAlias("container")
public class QuestionDetailContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private Question question;
	private Wapinfo wapinfo;

	public Question getQuestion() {
		return question;
	}

	public Wapinfo getWapinfo() {
		return wapinfo;
	}

	/**
	 * The question of the detail page; its answers can be replaced after a reorder.
	 */
	public static class Question implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String title;
		private Date time;
		private int score;
		private boolean anonymous;
		private boolean solved;
		private SimpleUser user;
		private Location location;
		/**
		 * Each repeated image element adds one string entry, with no wrapper element; the list is
		 * null when none are present.
		 */
		@XStreamImplicit(itemFieldName = "image")
		private ArrayList<String> image;
		@XStreamImplicit(itemFieldName = "supplement")
		private ArrayList<Supplement> supplement;
		/**
		 * The field is declared as List rather than ArrayList, so setAnswer can take any List,
		 * such as a reordered copy.
		 */
		@XStreamImplicit(itemFieldName = "answer")
		private List<Answer> answer;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Date getTime() {
			return time;
		}

		public void setTime(Date time) {
			this.time = time;
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public boolean isAnonymous() {
			return anonymous;
		}

		public void setAnonymous(boolean anonymous) {
			this.anonymous = anonymous;
		}

		public boolean isSolved() {
			return solved;
		}

		public SimpleUser getUser() {
			return user;
		}

		public void setUser(SimpleUser user) {
			this.user = user;
		}

		public Location getLocation() {
			return location;
		}

		public void setLocation(Location location) {
			this.location = location;
		}

		public ArrayList<String> getImage() {
			return image;
		}

		public void setImage(ArrayList<String> image) {
			this.image = image;
		}

		public ArrayList<Supplement> getSupplement() {
			return supplement;
		}

		public List<Answer> getAnswer() {
			return answer;
		}

		/**
		 * Replaces the list reference itself; later getAnswer calls return the new list, not the
		 * one XStream read.
		 */
		public void setAnswer(List<Answer> answer) {
			this.answer = answer;
		}
	}

	/**
	 * The web page of the question.
	 */
	public static class Wapinfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String url;

		public String getUrl() {
			return url;
		}
	}
}
