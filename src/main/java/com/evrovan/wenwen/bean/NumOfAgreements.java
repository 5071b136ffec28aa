/*
 * Three plain counters with getters and setters. Nothing here keeps them in range or ties them
 * together, so a caller that adds or removes a vote must adjust the right one itself.
 */
package com.evrovan.wenwen.bean;

import java.io.Serializable;

/**
 * Counts of an answer: agreements (yes), disagreements (no) and comments.
 */
public class NumOfAgreements implements Serializable {

	private static final long serialVersionUID = 1L;

	private int yes;
	private int no;
	private int comment;

	public int getYes() {
		return yes;
	}

	public void setYes(int yes) {
		this.yes = yes;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}
}
