/*
 * Maps the poem call's container root element, read by XStream, to the inherited result and a list
 * of poems.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Poem;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * Poems found by the poem call.
 */
@XStreamAlias("container")
public class PoemContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Repeated poem elements fill this list directly; it stays null until XStream sets it.
	 */
	@XStreamImplicit(itemFieldName = "poem")
	private ArrayList<Poem> poem;

	public ArrayList<Poem> getPoem() {
		return poem;
	}
}
