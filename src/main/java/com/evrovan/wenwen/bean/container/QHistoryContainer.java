/*
 * Holds one QHistory payload parsed from a container root element, alongside the fields inherited
 * from BaseContainer.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.QHistory;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("container")
public class QHistoryContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;
	
	private QHistory qhistory;

	public QHistory getQhistory() {
		return qhistory;
	}

	public void setQhistory(QHistory qhistory) {
		this.qhistory = qhistory;
	}
	
	@Override
	public String toString() {
	    // Prints the payload when it is present; otherwise falls back to the inherited result's
	    // text.
	    if(null!=qhistory){
	    	return qhistory.toString();
	    }else{
			return getResult().toString();
	    }
	}
}
