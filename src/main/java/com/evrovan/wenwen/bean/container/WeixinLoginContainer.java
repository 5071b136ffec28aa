package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Holds one login ticket. It has no toString override, so the inherited text is used.
 */
@XStreamAlias("container")
public class WeixinLoginContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private WeixinLoginContainer$Ticket ticket;

	public WeixinLoginContainer$Ticket getTicket() {
		return ticket;
	}

	public void setTicket(WeixinLoginContainer$Ticket ticket) {
		this.ticket = ticket;
	}

}
