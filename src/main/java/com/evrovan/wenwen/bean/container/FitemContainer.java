/*
 * Maps a container response listing Fitem entries, read as repeated elements straight under the
 * root into one list.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Fitem;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("container")
public class FitemContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Implicit collection, so the entries are not wrapped in a separate list element.
	 */
	@XStreamImplicit
	private List<Fitem> fitem;

	public List<Fitem> getFitem() {
		return fitem;
	}


	public void setFitem(List<Fitem> fitem) {
		this.fitem = fitem;
	}

	@Override
	public String toString() {
		return "FitemContainer [fitem=" + fitem + "]";
	}

}
