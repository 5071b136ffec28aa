/*
 * Maps the search4say call's container root element, read by XStream, to the inherited result and
 * a list of the shared Question bean.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Question;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * Questions found for a query (the search4say call).
 */
@XStreamAlias("container")
public class Search4SayQuestionsContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Repeated question elements fill the list directly, with no wrapper element; it is null until
	 * XStream sets it.
	 */
	@XStreamImplicit(itemFieldName = "question")
	private ArrayList<Question> question;

	public ArrayList<Question> getQuestion() {
		return question;
	}
}
