package com.evrovan.speech.service;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks of the recognizer.
 */
public class NetworkService {

	/**
	 * True when an active network is connected. A null manager counts as no network.
	 */
	public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
