package com.evrovan.udp.push.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evrovan.udp.push.common.Constants4Inner;
import com.evrovan.udp.push.connection.ConnectionManager;
import com.evrovan.udp.push.util.PreferencesUtil;

/**
 * The "active" statistic of the push process. While on (setting active_enable), each start (the
 * server command, and every connect attempt) sends an active packet (type 13) for this app, at most
 * once per ACTIVE_INTERVAL; switching it off sends an inactive packet (type 17).
 */
public class ActiveManager {
	private static final long ACTIVE_INTERVAL = 60 * 60 * 1000;
	private static final String PARAM_LAST_ACTIVE_TIME = "last_active_time";

	private static ActiveManager sInstance;

	private final Context mContext;

	private ActiveManager(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized ActiveManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ActiveManager(context);
		}
		return sInstance;
	}

	public synchronized void onStart() {
		PreferencesUtil.setActiveEnable(mContext, true);
		SharedPreferences sp = PreferencesUtil.getPreferences(mContext, Constants4Inner.PREFERENCE_PUSH_SETTING);
		long now = System.currentTimeMillis();
		long last = sp.getLong(PARAM_LAST_ACTIVE_TIME, 0l);
		if (now < last || now - last >= ACTIVE_INTERVAL) {
			if (send(true)) {
				sp.edit().putLong(PARAM_LAST_ACTIVE_TIME, now).commit();
			}
		}
	}

	/**
	 * switchOff: the statistic is switched off and the server told so. Without it (the service
	 * ends) the setting stays and nothing is sent.
	 */
	public synchronized void onStop(boolean switchOff) {
		if (switchOff) {
			PreferencesUtil.setActiveEnable(mContext, false);
			PreferencesUtil.getPreferences(mContext, Constants4Inner.PREFERENCE_PUSH_SETTING).edit()
					.remove(PARAM_LAST_ACTIVE_TIME).commit();
			send(false);
		}
	}

	private boolean send(boolean active) {
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info == null || info.metaData == null) {
				return false;
			}
			long appid = info.metaData.getInt(Constants4Inner.META_APP_ID, 0);
			String appkey = info.metaData.getString(Constants4Inner.META_APP_KEY);
			ConnectionManager manager = ConnectionManager.getInstantce(mContext);
			if (active) {
				manager.sendActivePacket(appid, appkey, mContext.getPackageName());
			} else {
				manager.sendInActivePacket(appid, appkey, mContext.getPackageName());
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
