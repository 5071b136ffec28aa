package com.evrovan.udp.push.parse;

import com.evrovan.udp.push.packet.BasicHttpMessage;
import com.evrovan.udp.push.packet.Message;
import com.evrovan.udp.push.packet.ServerPacket;
import com.evrovan.udp.push.packet.ServerPush;

import org.json.JSONObject;

/**
 * Turns the JSON texts of the push server into beans. Each returns null when the text is no JSON
 * object. A value may be a string, a number or an object: it is kept as its text. A key that is
 * missing or null gives null.
 */
public class ParseJson {

	/** type 14: {"id","appid","message_type","payload","data","msg_key"} */
	public static Message parseMessage(String json) {
		try {
			JSONObject object = new JSONObject(json);
			Message message = new Message();
			message.setId(getString(object, "id"));
			message.setAppid(getString(object, "appid"));
			message.setMessage_type(getString(object, "message_type"));
			message.setPayload(getString(object, "payload"));
			message.setData(getString(object, "data"));
			message.setMsg_key(getString(object, "msg_key"));
			return message;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** type 20: {"op","code","clientid","msg","appid","heartbeat_time","sleep_time"} */
	public static ServerPacket parseServerBack(String json) {
		try {
			JSONObject object = new JSONObject(json);
			ServerPacket packet = new ServerPacket();
			packet.setOp(getString(object, "op"));
			packet.setCode(object.optInt("code", -1));
			packet.setClientid(getString(object, "clientid"));
			packet.setMsg(getString(object, "msg"));
			packet.setAppid(getString(object, "appid"));
			packet.setHeartbeat_time(getString(object, "heartbeat_time"));
			packet.setSleep_time(getString(object, "sleep_time"));
			return packet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** HTTP answer: {"code","data"} */
	public static BasicHttpMessage parseBasicHttp(String json) {
		try {
			JSONObject object = new JSONObject(json);
			BasicHttpMessage message = new BasicHttpMessage();
			message.setCode(getString(object, "code"));
			message.setData(getString(object, "data"));
			return message;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** data of the config answer: {"host","port"} */
	public static ServerPush parseHost(String json) {
		try {
			JSONObject object = new JSONObject(json);
			ServerPush push = new ServerPush();
			push.setHost(getString(object, "host"));
			push.setPort(getString(object, "port"));
			return push;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String getString(JSONObject object, String key) {
		if (!object.has(key) || object.isNull(key)) {
			return null;
		}
		return object.opt(key).toString();
	}
}
