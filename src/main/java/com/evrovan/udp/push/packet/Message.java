package com.evrovan.udp.push.packet;

/**
 * A message pushed by the server (type 14). message_type "1" is a notification described by data
 * (a JSON text), "0" a payload handed to the app as is; msg_key, when numeric, is the notification
 * id. Fields the server leaves out are null.
 */
public class Message {
	private String id;
	private String appid;
	private String message_type;
	private String payload;
	private String data;
	private String msg_key;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getMessage_type() {
		return message_type;
	}
	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}
	public String getPayload() {
		return payload;
	}
	public void setPayload(String payload) {
		this.payload = payload;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getMsg_key() {
		return msg_key;
	}
	public void setMsg_key(String msg_key) {
		this.msg_key = msg_key;
	}
}
