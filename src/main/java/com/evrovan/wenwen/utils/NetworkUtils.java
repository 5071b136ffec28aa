/*
 * Reports connectivity and builds a readable network label. getNetworkState classifies the active
 * network as none, mobile, or wifi for any other type. isConnected, isNetworkAvailable and isWifi
 * are all derived from that result. getNetworkName prefixes a generation label from NetworkUtils2
 * with a carrier name, which is cached in a static field after lookup.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	public enum NetworkState {
		NOTHING,    //无连接
		MOBILE,     //mobile 网络
		WIFI        //wifi 网络
	}

	private static String operatorName = null;

	public static NetworkState getNetworkState(Context context) {
		NetworkState result = NetworkState.NOTHING;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connectivity) {
			NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
			// No active network, or one that is not available, gives NOTHING.
			if (activeNetwork != null && activeNetwork.isAvailable()) {
				int networkType = activeNetwork.getType();
				if (networkType == ConnectivityManager.TYPE_MOBILE) {
					result = NetworkState.MOBILE;
				} else {
					result = NetworkState.WIFI;
				}
			}
		}
		return result;
	}

	public static boolean isConnected(Context context) {
		return getNetworkState(context) != NetworkState.NOTHING;
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	public static boolean isWifi(Context context) {
		return getNetworkState(context) == NetworkState.WIFI;
	}

	public static String getNetworkName(Context context) {
		String networkName = "";
		try {
			int t = NetworkUtils2.getNetworkType2(context);
			// Codes from getNetworkType2 map to labels: 6 becomes 3G, 7 becomes Wifi, 0 becomes
			// empty, and anything else becomes 2G.
			if (6 == t) {
				networkName = "3G";
			} else if (7 == t) {
				networkName = "Wifi";
			} else if (0 == t) {
				networkName = "";
			} else {
				networkName = "2G";
			}
			String o = getOperatorName(context);
			// When a carrier name exists, the result is name_label. For example, carrier X with
			// code 7 gives X_Wifi.
			if (null != o && !"".equals(o)) {
				networkName = o + "_" + networkName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkName;
	}

	private static String getOperatorName(Context context) {
		try {
			// Once a non-null name is stored, even an empty one, every later call reuses it
			// without asking the system again.
			if (operatorName == null) {
				// 移动，联通，电信运营商的代码
				TelephonyManager t = null;
				t = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				operatorName = t.getNetworkOperatorName();

				// When the network reports no name, the SIM operator code is mapped to a carrier
				// name. A code that is not listed leaves the value as it was, which is null or
				// empty.
				if (null == operatorName || "".equals(operatorName)) {
					String ProvidersName = t.getSimOperator();
					if (null != ProvidersName) {
						if (ProvidersName.equals("46000")) {
							// 中国移动
							operatorName = "中国移动";
						} else if (ProvidersName.equals("46001")) {
							// 中国联通
							operatorName = "中国联通";
						} else if (ProvidersName.equals("46002")) {
							// 中国移动
							operatorName = "中国移动";
						} else if (ProvidersName.equals("46003")) {
							// 中国电信
							operatorName = "中国电信";
						} else if (ProvidersName.equals("46007")) {
							operatorName = "中国移动";
						}
					} else {
						operatorName = "";
					}
				}
			}
		} catch (Exception e) {
			// If the lookup throws, the cached value stays unchanged and may be null, which
			// getNetworkName treats as having no carrier.
			e.printStackTrace();
		}
		return operatorName;
	}
}
