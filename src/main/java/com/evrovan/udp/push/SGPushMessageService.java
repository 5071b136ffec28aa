/*
 * A started service that handles one push intent per start and then stops itself. dealMessage
 * dispatches on the action to handle notification show and click, raw payload messages, bind
 * results and connection state. Payload, bind and click handling rebroadcast to receivers inside
 * this package. Connection-state broadcasts carry no package restriction. The notification built
 * here has a PendingIntent that restarts this service with the click action and carries the final
 * notification id as "message_key", so the click branch can cancel exactly that notification.
 * Click acknowledgements go to PushService in every package that Utils.getHighestServiceInfo
 * returns.
 */
package com.evrovan.udp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.evrovan.udp.push.util.PreferencesUtil;
import com.evrovan.udp.push.util.PushSDKUtil;
import com.evrovan.udp.push.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SGPushMessageService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		dealMessage(this, intent);
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	// 处理透传开始
	private void dealMessage(Context context, Intent intent) {
		if (null == context || null == intent)
			return;

		try {
			String action = intent.getAction();
			// Actions other than the six listed are ignored, and exceptions from every handler end
			// in the catch below.
			if ("com.evrovan.pushservice.action.notification.SHOW"
					.equals(action)) {
				dealCommonMsgReceive(context, intent);
			} else if ("com.evrovan.pushservice.action.notification.CLICK"
					.equals(action)) {
				dealCommonMsgClick(context, intent);
			} else if ("com.evrovan.pushservice.action.message.RECEIVE".equals(action)) {
				dealPayloadMsgReceive(context, intent);
			} else if ("com.evrovan.pushservice.action.bind.RECEIVE".equals(action)) {
				dealPushBind(context, intent);
			} else if ("com.evrovan.pushservice.action.pushstate.conn".equals(action)) {
				dealPushConn(context, true);
			} else if ("com.evrovan.pushservice.action.pushstate.unconn".equals(action)) {
				dealPushConn(context, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The broadcast has no package set, so receivers in any app registered for the conn or unconn
	 * action receive it.
	 */
	private void dealPushConn(Context context, boolean conn) {
		if (null == context) {
			return;
		}
		Intent connIntent = new Intent();
		if (conn) {
			connIntent.setAction("com.evrovan.pushservice.action.pushstate.conn");
		} else {
			connIntent.setAction("com.evrovan.pushservice.action.pushstate.unconn");
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			connIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		context.sendBroadcast(connIntent);
	}

	// 主动绑定透传
	private void dealPushBind(Context context, Intent intent) {
		if (null == context || null == intent) {
			return;
		}
		// The SDK version "3.6" and the priority from PushSDKUtil are stored before the bind
		// result is forwarded.
		PreferencesUtil.setSDKVersion(context, "3.6");

		PreferencesUtil.setPriority(context,
				PushSDKUtil.getPushServicePriority(context));

		// An intent with no extras makes getExtras return null; the resulting NullPointerException
		// is caught in dealMessage and nothing is broadcast.
		Bundle bundle = intent.getExtras();
		String clientIDString = bundle.getString("clientid");
		String msgString = bundle.getString("msg");

		Intent bindIntent = new Intent("com.evrovan.pushservice.action.bind.RECEIVE");
		bindIntent.setPackage(context.getPackageName());
		bindIntent.putExtra("clientid", clientIDString);
		bindIntent.putExtra("msg", msgString);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			bindIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		context.sendBroadcast(bindIntent);

	}

	// 发送纯透传message的内容
	private void dealPayloadMsgReceive(Context context, Intent intent) {
		if (null == context || null == intent) {
			return;
		}

		Bundle bundle = intent.getExtras();
		String payload = bundle.getString("payload");
		String msgId = bundle.getString("message_id");
		String appId = bundle.getString("app_id");
		// The payload, app_id and message_id are copied unchanged into a broadcast limited to this
		// app's package.
		Intent receiveIntent = new Intent("com.evrovan.pushservice.action.message.RECEIVE");
		receiveIntent.setPackage(context.getPackageName());
		receiveIntent.putExtra("payload", payload);
		receiveIntent.putExtra("app_id", appId);
		receiveIntent.putExtra("message_id", msgId);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			receiveIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		context.sendBroadcast(receiveIntent);
	}

	// 通知栏展示
	private void dealCommonMsgReceive(Context context, Intent intent) {
		if (null == context || null == intent) {
			return;
		}

		SharedPreferences sp = PreferencesUtil.getPreferences(context,
				"push_service_setting");
		// A missing setting reads as true, so only a stored false suppresses notifications.
		boolean settingNotify = sp.getBoolean("noti_display", true);

		if (settingNotify) {

			String messageId = intent.getStringExtra("message_id");
			String messageKey = intent.getStringExtra("message_key");
			String appid = intent.getStringExtra("app_id");
			showNotification(context, intent.getStringExtra("data"), appid,
					messageId, intent.getStringExtra("payload"), messageKey);
		}

	}

	// 通知栏点击
	private void dealCommonMsgClick(Context context, Intent intent) {

		if (null == context || null == intent) {
			return;
		}

		String appid = intent.getStringExtra("app_id");
		String messageId = intent.getStringExtra("message_id");
		// message_key here is the numeric id that showNotification stored, including a randomly
		// drawn one, so it matches the posted notification.
		String messageKey = intent.getStringExtra("message_key");
		String url = intent.getStringExtra("url");
		String payload = intent.getStringExtra("payload");
		String title = intent.getStringExtra("title");
		String description = intent.getStringExtra("text");
		Intent clickIntent = new Intent("com.evrovan.pushservice.action.message.CLICK");
		clickIntent.setPackage(context.getPackageName());
		clickIntent.putExtra("payload", payload);
		clickIntent.putExtra("url", url);
		clickIntent.putExtra("title", title);
		clickIntent.putExtra("text", description);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			clickIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		context.sendBroadcast(clickIntent);

		Intent notificationClickIntent = new Intent(
				"com.evrovan.pushservice.action.notification.CLICK_ACK");
		notificationClickIntent.putExtra("app_id", appid);
		notificationClickIntent.putExtra("message_id", messageId);

		// One acknowledgement is started for each listed package, each aimed at PushService by an
		// explicit component; a null list sends none.
		ArrayList<String> packages = Utils.getHighestServiceInfo(context);

		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				notificationClickIntent.setComponent(new ComponentName(packages
						.get(i), PushService.class.getName()));
				context.startService(notificationClickIntent);
			}
		}

		// 清理掉通知
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);
		// The tag (package name) and id match the notify call in showNotification, so this removes
		// the tapped notification even when FLAG_NO_CLEAR is set.
		notificationManager.cancel(context.getPackageName(),
				Integer.parseInt(messageKey));

		if (!TextUtils.isEmpty(url)) {
			if (!(url.startsWith("http://") || url.startsWith("https://"))) {
				url = "http://" + url;
			}
			Intent openintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(
					openintent, PackageManager.GET_ACTIVITIES);
			// The browser is started only if some activity resolves the VIEW intent.
			boolean resolved = true;
			if (list == null || list.size() <= 0) {
				resolved = false;
			}
			if (resolved) {
				context.startActivity(openintent);
			}
		} else {// 没有设置url，发广播给设置监听的，如果没有则启动mainactivity
			Intent messageClickIntent = new Intent(
					"com.evrovan.pushservice.action.message.CLICK");
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> list = packageManager.queryBroadcastReceivers(
					messageClickIntent, 0);
			// The click counts as handled only if a message-click receiver belongs to this
			// package; receivers in other packages do not count.
			boolean resolved = false;
			if (list != null && list.size() > 0) {
				for (ResolveInfo resolveInfo : list) {
					String packName = resolveInfo.activityInfo.packageName;
					if (context.getPackageName().equals(packName)) {
						resolved = true;
						break;
					}
				}
			}
			if (!resolved) {
				Intent launchIntent = context.getPackageManager()
						.getLaunchIntentForPackage(context.getPackageName());
				if (launchIntent != null) {
					context.startActivity(launchIntent);
				}
			}
		}

	}

	// 展示通知栏
	@SuppressWarnings("deprecation")
	private void showNotification(Context context, String message,
			String appid, String messageId, String payload, String messageKey) {
		if (null == context) {
			return;
		}
		try {
			// A null or malformed message throws here, the catch swallows it, and no notification
			// is posted.
			JSONObject dataObject = new JSONObject(message);
			String CONTENT_HINT_TITLE = parseItem(dataObject, "title");
			String CONTENT_HINT_TEXT = parseItem(dataObject, "text");
			String url = parseItem(dataObject, "url");
			String CONTENT_HINT_RESOURCE = parseItem(dataObject, "logo");
			String ring = parseItem(dataObject, "ring");
			String vibrate = parseItem(dataObject, "vibrate");
			String clearable = parseItem(dataObject, "clearable");
			String display = parseItem(dataObject, "display");
			String sound = parseItem(dataObject, "sound");

			// 根据messageKey区分唯一id
			String packageName = context.getPackageName();
			int messageKey_int = -1;

			// An empty key, or "-1", is replaced by a random id in [0, Integer.MAX_VALUE); a
			// non-numeric key throws and is caught below.
			if (!TextUtils.isEmpty(messageKey))
				messageKey_int = Integer.parseInt(messageKey);

			if (messageKey_int == -1) {
				messageKey_int = (int) (Math.random() * Integer.MAX_VALUE);
			}

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 关闭之前的消息
			notificationManager.cancel(packageName, messageKey_int);

			// The tap intent targets this service by class name, and PendingIntent.getService
			// below restarts it with the click action.
			Intent intent = new Intent(
					"com.evrovan.pushservice.action.notification.CLICK");
			intent.setClassName(context.getPackageName(),
					SGPushMessageService.class.getName());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			intent.putExtra("url", url);
			intent.putExtra("app_id", appid);
			intent.putExtra("message_id", messageId);
			// The final id is stored, not the raw key, so a random id also reaches
			// dealCommonMsgClick's cancel.
			intent.putExtra("message_key", messageKey_int + "");
			intent.putExtra("payload", payload);
			intent.putExtra("title", CONTENT_HINT_TITLE);
			intent.putExtra("text", CONTENT_HINT_TEXT);

			// The id as request code keeps each notification's PendingIntent separate;
			// FLAG_UPDATE_CURRENT replaces the extras when a code is reused.
			PendingIntent pendingIntent = PendingIntent.getService(context,
					messageKey_int, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			int defaults = Notification.DEFAULT_LIGHTS;
			Notification notification = new Notification();

			int defaultResId = context.getResources().getIdentifier(
					"default_noti_icon", "drawable", context.getPackageName());
			int resId = defaultResId;

			// Names starting with a digit, e.g. "9icon", match and are not looked up as resources,
			// so the default icon or the default sound is used.
			Pattern resPattern = Pattern.compile("^(\\d+)(.*)");
			if (!TextUtils.isEmpty(CONTENT_HINT_RESOURCE)) {
				if (!resPattern.matcher(CONTENT_HINT_RESOURCE).matches()) {
					// 不是以数字开头，不允许有数字开头
					resId = context
							.getResources()
							.getIdentifier(
									CONTENT_HINT_RESOURCE,
									"drawable",
									context.getApplicationContext()
											.getPackageName());
				}
			}

			// getIdentifier returns 0 for an unknown name, which falls back to the default icon.
			notification.icon = (resId <= 0) ? defaultResId : resId;

			notification.defaults = defaults;

			// Only ring "0" disables sound; a named raw resource becomes an android.resource URI
			// built from the package and resource id, and an empty name uses DEFAULT_SOUND.
			if (!"0".equals(ring)) {
				if (!TextUtils.isEmpty(sound)) {
					if (!resPattern.matcher(sound).matches()) {
						Uri uri = Uri.parse("android.resource://"
								+ context.getApplicationContext()
										.getPackageName()
								+ "/"
								+ context.getResources().getIdentifier(sound,
										"raw",
										context.getApplicationContext()
												.getPackageName()));
						if (uri != null) {
							notification.sound = uri;
						} else {
							notification.defaults |= Notification.DEFAULT_SOUND;
						}
					} else {
						notification.defaults |= Notification.DEFAULT_SOUND;
					}
				} else {
					notification.defaults |= Notification.DEFAULT_SOUND;
				}
			}

			if (!"0".equals(vibrate)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			// FLAG_NO_CLEAR is added only for clearable "0"; auto-cancel is always set, so a tap
			// dismisses the notification.
			if ("0".equals(clearable)) {
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			} else {
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			}

			// display "0" skips posting, though the earlier cancel already removed any
			// notification with this id.
			if (!"0".equals(display)) {
				notification.setLatestEventInfo(context, CONTENT_HINT_TITLE,
						CONTENT_HINT_TEXT, pendingIntent);

				notification.tickerText = CONTENT_HINT_TITLE;
				notification.when = System.currentTimeMillis();

				notificationManager
						.notify(packageName, messageKey_int, notification);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the value as text by concatenation, e.g. {"vibrate":0} gives "0". A missing key, a
	 * JSON null value, or a null object or key gives "".
	 */
	private String parseItem(JSONObject object, String key) {
		String item = "";

		if (object == null || key == null) {
			return item;
		}

		if (!object.isNull(key)) {
			try {
				item = object.get(key) + "";
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return item;
	}
}
