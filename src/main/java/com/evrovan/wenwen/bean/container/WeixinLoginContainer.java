/*
 * Maps a container response carrying one Ticket, whose four String fields are read from attributes
 * of the ticket element.
 */
package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

@XStreamAlias("container")
public class WeixinLoginContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private Ticket ticket;

	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	/**
	 * Static nested class, so its link to the owning container exists only through the reference
	 * handed to the constructor.
	 */
	public static class Ticket implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each annotated field is an attribute on the ticket element, not a child element; an
		 * attribute missing from the response leaves its field null.
		 */
		@XStreamAsAttribute
		private String uid;

		@XStreamAsAttribute
		private String secret;

		@XStreamAsAttribute
		private String wxUnionId;

		@XStreamAsAttribute
		private String encodedUid;

		final WeixinLoginContainer container;

		public Ticket(WeixinLoginContainer container) {
			this.container = container;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getSecret() {
			return secret;
		}

		public void setSecret(String secret) {
			this.secret = secret;
		}

		public String getWxUnionId() {
			return wxUnionId;
		}

		public void setWxUnionId(String wxUnionId) {
			this.wxUnionId = wxUnionId;
		}

		public String getEncodedUid() {
			return encodedUid;
		}

		public void setEncodedUid(String encodedUid) {
			this.encodedUid = encodedUid;
		}

	}

}
