package com.evrovan.udp.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {

	/**
	 * "wifi", "mobile", another network's type name in lower case, or "" when no network is
	 * connected.
	 */
	public static String getNetType(Context context) {
		NetworkInfo info = getActiveInfo(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return "mobile";
		}
		String name = info.getTypeName();
		return name == null ? "" : name.toLowerCase();
	}

	/**
	 * The access point of a mobile network (its extra info, e.g. "cmnet"), else the net type.
	 */
	public static String getNetApn(Context context) {
		NetworkInfo info = getActiveInfo(context);
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null) {
			return info.getExtraInfo().toLowerCase();
		}
		return getNetType(context);
	}

	/** MAC address of the wifi interface, "" when it can't be read. */
	public static String getWifiMacAddr(Context context) {
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
					Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private static NetworkInfo getActiveInfo(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
