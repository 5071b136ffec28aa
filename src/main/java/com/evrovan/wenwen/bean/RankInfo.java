/*
 * Holds one user's ranking entry as read by XStream from a user element whose fields are all XML
 * attributes. Each field has a getter and setter, and the static comparator orders entries by
 * rank.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

@XStreamAlias("user")
public class RankInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@XStreamAsAttribute
	private String id;
	@XStreamAsAttribute
	private String nickname;
	@XStreamAsAttribute
	private String photo;
	@XStreamAsAttribute
	private int level;
	@XStreamAsAttribute
	private int todayAnswerCnt;
	@XStreamAsAttribute
	private int rank;
	@XStreamAsAttribute
	private Date lastAnswerTime;
	
	/**
	 * Sorts by ascending rank: for ranks 3 and 5 it returns 3 - 5 = -2, so the rank-3 entry comes
	 * first; equal ranks return 0 and keep their order under a stable sort such as
	 * Collections.sort.
	 */
	public static Comparator<RankInfo> comparator = new Comparator<RankInfo>() {
		@Override
		public int compare(RankInfo obj1, RankInfo obj2) {
			return obj1.getRank() - obj2.getRank();
		}
	};
	
	public Date getLastAnswerTime() {
		return lastAnswerTime;
	}
	
	public void setLastAnswerTime(Date lastAnswerTime) {
		this.lastAnswerTime = lastAnswerTime;
	}
	
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	
	public int getTodayAnswerCnt() {
		return todayAnswerCnt;
	}

	public void setTodayAnswerCnt(int todayAnswerCnt) {
		this.todayAnswerCnt = todayAnswerCnt;
	}
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Lists every field, with lastAnswerTime in Date's default text form.
	 */
	@Override
	public String toString() {
		return "RankInfo [lastAnswerTime=" + lastAnswerTime + ", rank=" + rank + ", todayAnswerCnt=" + todayAnswerCnt
				+ ", level=" + level + ", photo=" + photo + ", nickname=" + nickname + ", id="
				+ id + "]";
	}

}
