/*
 * Maps the riddle call's container root element, read by XStream, to the inherited result and a
 * list of riddles.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Riddle;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * Riddles found by the riddle call.
 */
@XStreamAlias("container")
public class RiddleContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Repeated riddle elements fill this list directly; it is null until XStream sets it.
	 */
	@XStreamImplicit(itemFieldName = "riddle")
	private ArrayList<Riddle> riddle;

	public ArrayList<Riddle> getRiddle() {
		return riddle;
	}
}
