package com.evrovan.udp.push.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of an ack (type 15): the id of the message received.
 */
public class Ack {
	private String id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
