package com.evrovan.udp.push.packet;

/**
 * One frame for the push server: its type (the last header byte) and its body, a JSON text or
 * null for a frame without body (ping, logout). The tag only marks queued packets so that the same
 * bind is not queued twice; it is not sent.
 */
public class Packet {
	private int type;
	private String body;
	private String tag;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
