package com.evrovan.udp.push.packet;

/**
 * Envelope of an HTTP answer of the push servers: code ("200" on success) and data (a JSON text).
 */
public class BasicHttpMessage {
	private String code;
	private String data;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
