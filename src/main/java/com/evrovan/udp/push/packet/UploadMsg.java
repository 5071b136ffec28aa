package com.evrovan.udp.push.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data an app sends up to the server (type 21). data is Base64 text; Connection turns the JSON
 * into the binary body (protocol version, appid, decoded data).
 */
public class UploadMsg {
	private int appid;
	private String data;

	public int getAppid() {
		return appid;
	}
	public void setAppid(int appid) {
		this.appid = appid;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}

	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("appid", String.valueOf(appid));
			object.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
