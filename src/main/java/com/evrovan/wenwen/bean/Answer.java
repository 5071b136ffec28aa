/*
 * A mutable answer bean: setters let callers change content, flags and pictures after parsing,
 * while numOfAgreements and followups have getters only. Follow-ups are FollowUp elements listed
 * directly inside the answer. Each is marked as a question of the asker or a reply, and carries
 * its own text, time and pictures.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * An answer to a question, with its follow-ups (further questions of the asker and replies).
 */
public class Answer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	private Date time;
	private SimpleUser user;
	@XStreamImplicit(itemFieldName = "image")
	private ArrayList<String> image;
	private boolean anonymous;
	/**
	 * Set from the parsed data or by setMine; nothing here compares user with anyone.
	 */
	private boolean mine;
	/**
	 * agreed and disagreed are separate flags, and neither setter clears the other, so a caller
	 * that switches a vote must update both.
	 */
	private boolean agreed;
	private boolean disagreed;
	private boolean selected;
	/**
	 * A nested object with separate yes, no and comment counts, unlike the single integer count in
	 * Question; there is no setter, so changes go through the object's own setters.
	 */
	private NumOfAgreements numOfAgreements;
	/**
	 * Implicit list with no setter: followup elements repeat directly inside the answer element,
	 * and an answer without any may leave it null.
	 */
	@XStreamImplicit(itemFieldName = "followup")
	private ArrayList<FollowUp> followups;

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

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public SimpleUser getUser() {
		return user;
	}

	public void setUser(SimpleUser user) {
		this.user = user;
	}

	public ArrayList<String> getImage() {
		return image;
	}

	public void setImage(ArrayList<String> image) {
		this.image = image;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public boolean isMine() {
		return mine;
	}

	public void setMine(boolean mine) {
		this.mine = mine;
	}

	public boolean isAgreed() {
		return agreed;
	}

	public void setAgreed(boolean agreed) {
		this.agreed = agreed;
	}

	public boolean isDisagreed() {
		return disagreed;
	}

	public void setDisagreed(boolean disagreed) {
		this.disagreed = disagreed;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public NumOfAgreements getNumOfAgreements() {
		return numOfAgreements;
	}

	public ArrayList<FollowUp> getFollowups() {
		return followups;
	}

	/**
	 * A further question of the asker (ask true) or a further reply of the answerer.
	 */
	public static class FollowUp implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private boolean ask;
		private Date time;
		private String content;
		@XStreamImplicit(itemFieldName = "image")
		private ArrayList<String> image;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public boolean isAsk() {
			return ask;
		}

		public void setAsk(boolean ask) {
			this.ask = ask;
		}

		public Date getTime() {
			return time;
		}

		public void setTime(Date time) {
			this.time = time;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public ArrayList<String> getImage() {
			return image;
		}

		public void setImage(ArrayList<String> image) {
			this.image = image;
		}
	}
}
