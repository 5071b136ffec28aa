/*
 * Holds a parsed message box as a list of Msg entries. Each entry has a type string, a time, a
 * read flag, an agreement, and lists of the question and answer it concerns. The Question and
 * Answer used inside Msg are the nested classes of this file, not the package's own Question and
 * Answer, because the nested names shadow them. After parsing, Msg changes only through read and
 * the checked flag, while the nested Question and Answer have setters for most fields.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The message box: messages about the user's questions and answers.
 */
public class Msgbox implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Implicit: msg elements repeat directly under the root; with none the list may be null.
	 */
	@XStreamImplicit(itemFieldName = "msg")
	private ArrayList<Msg> msg;

	public ArrayList<Msg> getMsg() {
		return msg;
	}

	/**
	 * One message: its type tells what happened; question and answer hold the thread it is about.
	 */
	public static class Msg implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String type;
		private Date time;
		private boolean read;
		/**
		 * Both lists are implicit, so a message may hold several question and answer elements side
		 * by side; either may be null when absent.
		 */
		@XStreamImplicit(itemFieldName = "question")
		private ArrayList<Question> question;
		@XStreamImplicit(itemFieldName = "answer")
		private ArrayList<Answer> answer;
		private Agreement agreement;
		/**
		 * transient, so neither Java serialization nor XStream by default keeps it; each parsed or
		 * deserialized message starts unchecked.
		 */
		public transient boolean isChecked;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public Date getTime() {
			return time;
		}

		public boolean isRead() {
			return read;
		}

		/**
		 * The only setter on Msg; it changes this object alone.
		 */
		public void setRead(boolean read) {
			this.read = read;
		}

		public ArrayList<Question> getQuestion() {
			return question;
		}

		public ArrayList<Answer> getAnswer() {
			return answer;
		}

		public Agreement getAgreement() {
			return agreement;
		}
	}

	/**
	 * A question of a message; toid is the user it was sent to.
	 */
	public static class Question implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String title;
		private String content;
		private String auditId;
		private boolean anonymous;
		private SimpleUser user;
		/**
		 * toid has no setter, unlike the other fields of this class.
		 */
		private String toid;
		private int score;
		@XStreamImplicit(itemFieldName = "image")
		private ArrayList<String> image;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getAuditId() {
			return auditId;
		}

		public void setAuditId(String auditId) {
			this.auditId = auditId;
		}

		public boolean isAnonymous() {
			return anonymous;
		}

		public void setAnonymous(boolean anonymous) {
			this.anonymous = anonymous;
		}

		public SimpleUser getUser() {
			return user;
		}

		public void setUser(SimpleUser user) {
			this.user = user;
		}

		public String getToid() {
			return toid;
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public ArrayList<String> getImage() {
			return image;
		}

		public void setImage(ArrayList<String> image) {
			this.image = image;
		}
	}

	/**
	 * An answer of a message; toid is the user it was sent to.
	 */
	public static class Answer implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String content;
		/**
		 * auditId and toid have no setters here, while Question offers setAuditId.
		 */
		private String auditId;
		private boolean anonymous;
		private SimpleUser user;
		private String toid;
		@XStreamImplicit(itemFieldName = "image")
		private ArrayList<String> image;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getAuditId() {
			return auditId;
		}

		public boolean isAnonymous() {
			return anonymous;
		}

		public void setAnonymous(boolean anonymous) {
			this.anonymous = anonymous;
		}

		public SimpleUser getUser() {
			return user;
		}

		public void setUser(SimpleUser user) {
			this.user = user;
		}

		public String getToid() {
			return toid;
		}

		public ArrayList<String> getImage() {
			return image;
		}

		public void setImage(ArrayList<String> image) {
			this.image = image;
		}
	}
}
