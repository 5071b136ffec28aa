/*
 * A searched or related question. Its counts are plain ints here, unlike the NumOfAgreements
 * object of Answer. answer holds Answer objects from answer elements repeated directly inside the
 * question, and may be null when there are none.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A question as listed by the search and related-question answers.
 */
public class Question implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private Date time;
	private SimpleUser user;
	private int numOfAgreements;
	private int numOfAnswers;
	@XStreamImplicit(itemFieldName = "answer")
	private ArrayList<Answer> answer;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Date getTime() {
		return time;
	}

	public SimpleUser getUser() {
		return user;
	}

	public int getNumOfAgreements() {
		return numOfAgreements;
	}

	public int getNumOfAnswers() {
		return numOfAnswers;
	}

	public ArrayList<Answer> getAnswer() {
		return answer;
	}
}
