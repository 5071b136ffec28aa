/*
 * Holds one AHistory payload parsed from a response whose root element is container, alongside the
 * fields inherited from BaseContainer.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.AHistory;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("container")
public class AHistoryContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;
	
	private AHistory ahistory;

	public AHistory getAhistory() {
		return ahistory;
	}

	public void setAhistory(AHistory ahistory) {
		this.ahistory = ahistory;
	}

	@Override
	public String toString() {
	    // Prints the payload when it is present; otherwise prints the inherited result.
	    if(null!=ahistory){
	    	return ahistory.toString();
	    }else{
			return getResult().toString();
	    }
	}
}
