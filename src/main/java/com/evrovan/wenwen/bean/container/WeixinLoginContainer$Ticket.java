package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

/**
 * There is no toString, so printing falls back to Object's and never shows uid or secret.
 */
public class WeixinLoginContainer$Ticket implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All four fields are read as attributes of the ticket element.
	 */
	@XStreamAsAttribute
	private String uid;

	@XStreamAsAttribute
	private String secret;

	@XStreamAsAttribute
	private String wxUnionId;

	@XStreamAsAttribute
	private String encodedUid;

	/**
	 * The owning container is set at construction and never changes.
	 */
	final WeixinLoginContainer container;

	public WeixinLoginContainer$Ticket(WeixinLoginContainer container) {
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
