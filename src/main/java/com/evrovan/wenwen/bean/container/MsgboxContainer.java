/*
 * Wraps a single Msgbox parsed from a container root element, beside the inherited BaseContainer
 * fields; toString prints only that Msgbox.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Msgbox;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("container")
public class MsgboxContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;
	
	private Msgbox msgbox;

	public Msgbox getMsgbox() {
		return msgbox;
	}

	public void setMsgbox(Msgbox msgbox) {
		this.msgbox = msgbox;
	}

	@Override
	public String toString() {
		return "MsgboxContainer [msgbox=" + msgbox + "]";
	}

}
