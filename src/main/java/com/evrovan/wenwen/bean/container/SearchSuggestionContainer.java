/*
 * Maps the smartbox call's container root element, read by XStream, to the inherited result and a
 * list of plain suggestion strings.
 */
package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * Suggestions for what is being typed (the smartbox call).
 */
@XStreamAlias("container")
public class SearchSuggestionContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * The text of each suggestion element becomes one string entry; the list is null until XStream
	 * sets it.
	 */
	@XStreamImplicit(itemFieldName = "suggestion")
	private ArrayList<String> suggestion;

	public ArrayList<String> getSuggestion() {
		return suggestion;
	}
}
