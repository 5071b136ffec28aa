/*
 * Maps a container response that holds a list of RankInfo entries, with toString printing the
 * whole list.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.RankInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("container")
public class RankContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Entries appear as repeated elements directly under the container with no list wrapper, and
	 * the field has package access rather than private.
	 */
	@XStreamAlias("user")
	@XStreamImplicit
	ArrayList<RankInfo> rank;

	public ArrayList<RankInfo> getRank() {
		return rank;
	}

	public void setRank(ArrayList<RankInfo> rank) {
		this.rank = rank;
	}

	@Override
	public String toString() {
		return "RankContainer [rank=" + rank + "]";
	}

	
}
