package com.evrovan.udp.push.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import com.evrovan.lbs.location.client.core.LocationClient;
import com.evrovan.udp.push.common.CommonInfo;
import com.evrovan.udp.push.common.Constants;
import com.evrovan.udp.push.common.Constants4Inner;
import com.evrovan.udp.push.connection.ConnectionManager;
import com.evrovan.udp.push.util.Base64;
import com.evrovan.udp.push.util.LogUtil;
import com.evrovan.udp.push.util.NetworkUtil;
import com.evrovan.udp.push.util.PreferencesUtil;

import org.json.JSONObject;

/**
 * LBS collection of the push process. While on (setting map_sdk_state), it reads the location from
 * the location library every COLLECT_INTERVAL and sends it up as an upload packet (type 21). On a
 * mobile network at most MAX_UPLOAD_BYTE_BY_3G bytes are sent until the next LBS report; a record
 * over the limit is only counted (exceed_counter). The counters go out with the LBS report.
 */
public class LbsManager {
	private static final long COLLECT_INTERVAL = 10 * 60 * 1000;

	private static LbsManager sInstance;

	private Context mContext;
	private HandlerThread mThread;
	private Handler mHandler;

	private LbsManager() {
	}

	public static synchronized LbsManager getInstance() {
		if (sInstance == null) {
			sInstance = new LbsManager();
		}
		return sInstance;
	}

	public synchronized void init(Context context) {
		mContext = context;
	}

	/** Switches collection on and starts it, unless it runs already. */
	public synchronized void start() {
		if (mContext == null) {
			return;
		}
		PreferencesUtil.setLbsCollectState(mContext, true);
		if (mThread != null) {
			return;
		}
		mThread = new HandlerThread("push-lbs");
		mThread.start();
		mHandler = new Handler(mThread.getLooper());
		mHandler.post(mCollect);
	}

	/**
	 * Stops collecting. switchOff also switches collection off, so that it does not start again
	 * with the next connection.
	 */
	public synchronized void stop(boolean switchOff) {
		if (mThread != null) {
			mHandler.removeCallbacksAndMessages(null);
			mThread.quit();
			mThread = null;
			mHandler = null;
		}
		if (switchOff && mContext != null) {
			PreferencesUtil.setLbsCollectState(mContext, false);
		}
	}

	private final Runnable mCollect = new Runnable() {
		@Override
		public void run() {
			try {
				collect();
			} catch (Exception e) {
				LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(0, "LbsManager.collect()_" + LogUtil.getExceptionInfo(e)));
			}
			synchronized (LbsManager.this) {
				if (mHandler != null) {
					mHandler.postDelayed(this, COLLECT_INTERVAL);
				}
			}
		}
	};

	private void collect() throws Exception {
		LocationClient client = LocationClient.getClient(mContext);
		Location location = client == null ? null : client.getLocation();
		if (location == null) {
			return;
		}
		JSONObject record = new JSONObject();
		record.put("lat", location.getLatitude());
		record.put("lng", location.getLongitude());
		record.put("acc", location.getAccuracy());
		record.put("time", location.getTime());
		record.put("net", NetworkUtil.getNetType(mContext));
		byte[] bytes = record.toString().getBytes(Constants4Inner.ENCODING);

		SharedPreferences sp = PreferencesUtil.getPreferences(mContext, Constants4Inner.PREFERENCE_PUSH_SETTING);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(Constants4Inner.PARAM_COLLECT_COUNTER, sp.getInt(Constants4Inner.PARAM_COLLECT_COUNTER, 0) + 1);
		editor.putInt(Constants4Inner.PARAM_COLLECT_DATA_SUM,
				sp.getInt(Constants4Inner.PARAM_COLLECT_DATA_SUM, 0) + bytes.length);

		String netType = NetworkUtil.getNetType(mContext);
		int by3g = sp.getInt(Constants4Inner.PARAM_UPLOAD_DATA_BY_3G, 0);
		boolean mobile = "mobile".equals(netType);
		if (mobile && by3g + bytes.length > Constants.ICtrCommand.Lbs.MAX_UPLOAD_BYTE_BY_3G) {
			editor.putInt(Constants4Inner.PARAM_EXCEED_COUNTER, sp.getInt(Constants4Inner.PARAM_EXCEED_COUNTER, 0) + 1);
		} else if (mobile || "wifi".equals(netType)) {
			ConnectionManager.getInstantce(mContext).sendToServerPacket(CommonInfo.getInstance().getAppId(),
					Base64.encode(bytes));
			editor.putInt(Constants4Inner.PARAM_UPLOAD_COUNTER, sp.getInt(Constants4Inner.PARAM_UPLOAD_COUNTER, 0) + 1);
			editor.putInt(Constants4Inner.PARAM_UPLOAD_DATA_SUM,
					sp.getInt(Constants4Inner.PARAM_UPLOAD_DATA_SUM, 0) + bytes.length);
			if (mobile) {
				editor.putInt(Constants4Inner.PARAM_UPLOAD_DATA_BY_3G, by3g + bytes.length);
			}
		}
		editor.commit();
	}
}
