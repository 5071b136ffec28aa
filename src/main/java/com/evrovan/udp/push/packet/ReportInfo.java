package com.evrovan.udp.push.packet;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.evrovan.udp.push.util.NetworkUtil;
import com.evrovan.udp.push.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weekly device report: the device (read from the context when built), the push client and
 * the apps bound through it.
 */
public class ReportInfo {
	private String uid;
	private String udid;
	private String clientid;
	private String stamp;
	private String sdk_version;
	private String binds;
	private String app;

	private String model;
	private String brand;
	private String os_version;
	private String resolution;
	private String net;
	private String app_version;

	public ReportInfo(Context context) {
		model = Build.MODEL;
		brand = Build.BRAND;
		os_version = Build.VERSION.RELEASE;
		if (context != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			resolution = dm.widthPixels + "*" + dm.heightPixels;
			net = NetworkUtil.getNetType(context);
			app_version = PhoneUtil.getApplicationVersion(context);
		}
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public void setClientid(String clientid) {
		this.clientid = clientid;
	}
	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}
	public void setBinds(String binds) {
		this.binds = binds;
	}
	public void setApp(String app) {
		this.app = app;
	}

	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			if (uid != null) {
				object.put("uid", uid);
			}
			object.put("udid", udid);
			object.put("clientid", clientid);
			object.put("stamp", stamp);
			object.put("sdk_version", sdk_version);
			object.put("binds", binds);
			object.put("app", app);
			object.put("app_version", app_version);
			object.put("model", model);
			object.put("brand", brand);
			object.put("os_version", os_version);
			object.put("resolution", resolution);
			object.put("net", net);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
