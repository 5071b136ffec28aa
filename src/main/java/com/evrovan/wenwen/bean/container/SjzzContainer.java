/*
 * Maps a container response that lists Sjzz entries as repeated elements directly under the root,
 * collected into one list.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Sjzz;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("container")
public class SjzzContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Implicit collection, so no element wraps the entries; toString prints the elements of the
	 * list.
	 */
	@XStreamImplicit
	private List<Sjzz> sjzz;

	public List<Sjzz> getSjzz() {
		return sjzz;
	}

	public void setSjzz(List<Sjzz> sjzz) {
		this.sjzz = sjzz;
	}

	@Override
	public String toString() {
		return "SkzzContainer [sjzz=" + sjzz + "]";
	}
}
