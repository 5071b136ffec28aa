/*
 * Handles the push service's broadcasts. A notification click opens the home tab screen when
 * logged in (and announces the click inside the app), or the login screen otherwise. A received
 * message has its JSON payload turned into a PushMsg and rebroadcast within this app. A bind event
 * stores the client id in preferences, and connection state events are accepted and ignored.
 */
package com.evrovan.wenwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.PushMsg;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {

	String pendingId = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.debug("push", "action-->" + intent.getAction());
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Logs every extra before dispatching on the action.
			for (String k : bundle.keySet()) {
				LogUtils.debug("push", "key:" + k + "; value:" + bundle.get(k));
			}
		}

		if ("com.evrovan.pushservice.action.message.CLICK".equals(intent.getAction())) {
			Intent i = new Intent();
			if (AccessToken.isLogin(context)) {
				i.setClass(context, HomeTabActivity.class);
				Intent clicked = new Intent("com.evrovan.wenwen.ACTION_NOTIFICATION_CLICKED");
				// Limited to this app's own package, so other apps do not receive it.
				clicked.setPackage(context.getPackageName());
				context.sendBroadcast(clicked);
			} else {
				i.setClass(context, LoginActivity.class);
			}
			// Starting an activity from a receiver's context, which is not an activity, needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if ("com.evrovan.pushservice.action.message.RECEIVE".equals(intent.getAction())) {
			// 通知一：接受消息
			LogUtils.debug("push", "message receive");
			Bundle bd = intent.getExtras();
			if (bd != null) {
				String str = bd.getString("payload");
				// A missing, empty or malformed payload yields null, and nothing is rebroadcast.
				PushMsg msg = parsePushMsg(str);
				if (msg != null) {
					Intent i = new Intent();
					i.putExtra("message", msg);
					// Reuses the incoming action, which MessageActivity registers for. The copy
					// carries the PushMsg under "message" and has no "payload", so if it reaches
					// this receiver again, parsing returns null and it is not sent on.
					i.setAction("com.evrovan.pushservice.action.message.RECEIVE");
					i.setPackage(context.getPackageName());
					context.sendBroadcast(i);
				}
			}
		} else if ("com.evrovan.pushservice.action.bind.RECEIVE".equals(intent
				.getAction())) { // 通知二：获取CLIENT_ID
			String clientId = intent.getStringExtra("clientid");
			System.out.println("id:" + clientId);
			// Empty ids are not stored, so any earlier one is kept.
			if (!TextUtils.isEmpty(clientId)) {
				PrefsHelper.putString2("client_id", clientId);
			}
		} else if ("com.evrovan.pushservice.action.pushstate.conn"
				.equals(intent.getAction())) {
			// connection state changes need no handling
		} else if ("com.evrovan.pushservice.action.pushstate.unconn"
				.equals(intent.getAction())) {
			// connection state changes need no handling
		}
	}
	
	/**
	 * Needs "text", "type" and "msgcnt" all present; a missing or mistyped field throws
	 * JSONException and the result is null. For example,
	 * {"text":"hi","type":"got_answer","msgcnt":3} gives a PushMsg with msgcnt 3.
	 */
	private PushMsg parsePushMsg(String data) {
		PushMsg msg = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject obj = new JSONObject(data);
				String text = obj.getString("text");
				String type = obj.getString("type");
				int count = obj.getInt("msgcnt");
				msg = new PushMsg();
				msg.type = type;
				msg.text = text;
				msg.msgcnt = count;
			} catch (JSONException e) {
				e.printStackTrace();
				msg = null;
			}

		}
		return msg;
	}

}
