package com.evrovan.udp.push.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a click report (type 16): the user opened a notification or payload of this app.
 */
public class ClickPacket {
	private long appid;
	private String messageid;

	public long getAppid() {
		return appid;
	}
	public void setAppid(long appid) {
		this.appid = appid;
	}
	public String getMessageid() {
		return messageid;
	}
	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("appid", appid);
			object.put("messageid", messageid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
