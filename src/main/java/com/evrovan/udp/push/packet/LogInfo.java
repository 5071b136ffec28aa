package com.evrovan.udp.push.packet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The error log upload: who sends it (uid only for an IMEI-based udid) and the logged lines.
 */
public class LogInfo {
	private String uid;
	private String udid;
	private String clientid;
	private List<String> list;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUdid() {
		return udid;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public String getClientid() {
		return clientid;
	}
	public void setClientid(String clientid) {
		this.clientid = clientid;
	}
	public List<String> getList() {
		return list;
	}
	public void setList(List<String> list) {
		this.list = list;
	}

	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			if (uid != null) {
				object.put("uid", uid);
			}
			object.put("udid", udid);
			object.put("clientid", clientid);
			JSONArray array = new JSONArray();
			if (list != null) {
				for (String line : list) {
					array.put(line);
				}
			}
			object.put("list", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
