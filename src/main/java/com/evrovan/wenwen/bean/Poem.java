package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A poem found by the poem search: its lines, its tag and its page.
 */
public class Poem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	@XStreamImplicit(itemFieldName = "line")
	private ArrayList<String> line;
	private String tag;

	public String getUrl() {
		return url;
	}

	public ArrayList<String> getLine() {
		return line;
	}

	public String getTag() {
		return tag;
	}
}
