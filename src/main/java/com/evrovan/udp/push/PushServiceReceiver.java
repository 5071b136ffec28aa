/*
 * Routes push-service broadcasts by their action string. Method calls and payload clicks are
 * forwarded to PushService as started services. Show requests build a system notification from a
 * JSON "data" extra, gated by the "noti_display" flag in the "push_service_setting" preferences.
 * Notification clicks send a message-click broadcast within this package and an acknowledgement to
 * the push service, then open either a browser or the app's launcher activity. The notification's
 * PendingIntent targets this receiver with the click action, so a tap re-enters onReceive.
 * Exceptions from any branch are logged locally and written to the upload log rather than thrown.
 */
package com.evrovan.udp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.evrovan.udp.push.util.LogUtil;
import com.evrovan.udp.push.util.PreferencesUtil;
import com.evrovan.udp.push.util.Utils;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == context || null == intent) {
			return;
		}

		try {
			String action = intent.getAction();
			if ("com.evrovan.pushservice.action.METHOD".equals(action)) {
				// The incoming intent is reused with its action and extras kept; only its
				// component is rewritten so it starts this app's PushService.
				intent.setClass(context, PushService.class);
				context.startService(intent);
			} else if ("com.evrovan.pushservice.action.payload.CLICK"
					.equals(action)) {
				// The acknowledgement carries only app_id and message_id, copied from the click
				// intent.
				Intent payloadClickIntent = new Intent(
						"com.evrovan.pushservice.action.payload.CLICK_ACK");
				payloadClickIntent.putExtra("app_id",
						intent.getStringExtra("app_id"));
				payloadClickIntent.putExtra("message_id",
						intent.getStringExtra("message_id"));
				// A non-empty package from Utils.getPushServicePackage sends the ack to
				// PushService inside that package; otherwise this app's own PushService class is
				// used.
				if (!TextUtils.isEmpty(Utils.getPushServicePackage(context))) {
					payloadClickIntent.setClassName(
							Utils.getPushServicePackage(context),
							PushService.class.getName());
				} else {
					payloadClickIntent.setClass(context, PushService.class);
				}

				context.startService(payloadClickIntent);
			} else if ("com.evrovan.pushservice.action.notification.SHOW"
					.equals(action)) {

				SharedPreferences sp = PreferencesUtil.getPreferences(context,
						"push_service_setting");
				// A missing setting reads as true, so notifications are shown unless the flag was
				// stored as false.
				boolean settingNotify = sp.getBoolean("noti_display", true);
				if (settingNotify) {
					String messageId = intent
							.getStringExtra("message_id");
					String messageKey = intent
							.getStringExtra("message_key");
					String appid = intent
							.getStringExtra("app_id");
					// The raw "data" string is passed on unparsed; showNotification turns it into
					// JSON.
					showNotification(
							context,
							intent.getStringExtra("data"),
							appid,
							messageId,
							intent.getStringExtra("payload"),
							messageKey);
				}
			} else if ("com.evrovan.pushservice.action.notification.CLICK"
					.equals(action)) {
				String appid = intent.getStringExtra("app_id");
				String messageId = intent.getStringExtra("message_id");
				String url = intent.getStringExtra("url");
				String payload = intent.getStringExtra("payload");
				String title = intent.getStringExtra("title");
				String description = intent.getStringExtra("text");
				Intent clickIntent = new Intent(
						"com.evrovan.pushservice.action.message.CLICK");
				// setPackage limits delivery of the message-click broadcast to receivers inside
				// this app.
				clickIntent.setPackage(context.getPackageName());
				clickIntent.putExtra("payload", payload);
				clickIntent.putExtra("url", url);
				clickIntent.putExtra("title", title);
				clickIntent.putExtra("text", description);
				// On API 12 and later, FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach
				// receivers of an app in the stopped state; setFlags replaces any flags already on
				// the intent.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					clickIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				context.sendBroadcast(clickIntent);
				Intent notificationClickIntent = new Intent(
						"com.evrovan.pushservice.action.notification.CLICK_ACK");
				notificationClickIntent.putExtra("app_id", appid);
				notificationClickIntent.putExtra("message_id", messageId);
				if (!TextUtils.isEmpty(Utils.getPushServicePackage(context))) {
					notificationClickIntent.setClassName(
							Utils.getPushServicePackage(context),
							PushService.class.getName());
				} else {
					notificationClickIntent.setClass(context,
							PushService.class);
				}
				context.startService(notificationClickIntent);

				if (!TextUtils.isEmpty(url)) {
					if (!(url.startsWith("http://") || url
							.startsWith("https://"))) {
						url = "http://" + url;
					}
					Intent openintent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PackageManager packageManager = context
							.getPackageManager();
					List<ResolveInfo> list = packageManager
							.queryIntentActivities(openintent,
									PackageManager.GET_ACTIVITIES);
					// The activity is started only when at least one activity resolves the VIEW
					// intent; with none, the click opens nothing.
					boolean resolved = true;
					if (list == null || list.size() <= 0) {
						resolved = false;
					}
					if (resolved) {
						context.startActivity(openintent);
					}
				} else {
					// With no url, the message-click broadcast sent above is taken as handling the
					// click if any receiver in this package listens for it; otherwise the launcher
					// activity is opened.
					Intent messageClickIntent = new Intent(
							"com.evrovan.pushservice.action.message.CLICK");
					PackageManager packageManager = context
							.getPackageManager();
					List<ResolveInfo> list = packageManager
							.queryBroadcastReceivers(messageClickIntent, 0);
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
								.getLaunchIntentForPackage(
										context.getApplicationContext()
												.getPackageName());
						if (launchIntent != null) {
							context.startActivity(launchIntent);
						}
					}
				}
			}

		} catch (Exception e) {

			// Both the local log and the upload log get the same formatted exception text, with
			// level 0.
			LogUtil.logNative(context,
					LogUtil.getLogMsg(0, LogUtil.getExceptionInfo(e)));
			// 记录异常日志
			LogUtil.writeUpLoadlog(context,
					LogUtil.getLogMsg(0, LogUtil.getExceptionInfo(e)));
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
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The tap intent names this receiver class explicitly, so the click comes back to
			// onReceive's notification click branch.
			Intent intent = new Intent();
			intent.setAction("com.evrovan.pushservice.action.notification.CLICK");
			intent.setClassName(context.getPackageName(),
					PushServiceReceiver.class.getName());

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			// message must be a JSON object string; a null or malformed one throws, the catch
			// below swallows it, and nothing is shown.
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

			intent.putExtra("url", url);
			intent.putExtra("app_id", appid);
			intent.putExtra("message_id", messageId);
			intent.putExtra("clearable", clearable);
			intent.putExtra("payload", payload);
			intent.putExtra("title", CONTENT_HINT_TITLE);
			intent.putExtra("text", CONTENT_HINT_TEXT);

			// 根据messageKey区分唯一id
			String packageName = context.getPackageName();
			// The key becomes both the notification id and the PendingIntent request code. An
			// empty key, or one equal to "-1", gets a random id in [0, Integer.MAX_VALUE); a
			// non-numeric key throws NumberFormatException, which is caught below.
			int messageKey_int = -1;

			if (!TextUtils.isEmpty(messageKey))
				messageKey_int = Integer.parseInt(messageKey);

			if (messageKey_int == -1) {
				messageKey_int = (int) (Math.random() * Integer.MAX_VALUE);
			}

			// 关闭之前的消息
			notificationManager.cancel(packageName, messageKey_int);

			// Using the id as the request code keeps the PendingIntents of different notifications
			// separate; FLAG_UPDATE_CURRENT refreshes the extras when the same code is reused.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					messageKey_int, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			int defaults = Notification.DEFAULT_LIGHTS;
			Notification notification = new Notification();

			// getIdentifier returns 0 when no drawable named default_noti_icon exists in this
			// package.
			int defaultResId = context.getResources().getIdentifier(
					"default_noti_icon", "drawable", context.getPackageName());
			int resId = defaultResId;

			// The pattern matches any string that starts with a digit, e.g. "3logo"; such logo
			// names are not looked up and the default icon stays.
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

			// An unknown logo name yields 0 from getIdentifier, and the icon falls back to the
			// default.
			notification.icon = (resId <= 0) ? defaultResId : resId;

			notification.defaults = defaults;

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

			// The device vibrates unless vibrate is exactly "0"; an absent key gives "" and so
			// vibrates.
			if (!"0".equals(vibrate)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			// clearable "0" adds FLAG_NO_CLEAR so clear-all does not remove the notification;
			// FLAG_AUTO_CANCEL is set in both cases, so a tap dismisses it.
			if ("0".equals(clearable)) {
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			} else {
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			}

			// With display "0" the notification is built but never posted, though the cancel above
			// has already removed any older one with the same id.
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
	 * Returns the key's value as text through string concatenation, so {"ring":0} yields "0". A
	 * missing key, a JSON null value, or a null object or key yields "".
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
