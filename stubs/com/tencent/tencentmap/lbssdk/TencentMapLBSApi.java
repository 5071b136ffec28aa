/*
 * Stand-in for the Tencent Map LBS SDK's TencentMapLBSApi (com.tencent.tencentmap.lbssdk), the
 * location service. It has no positioning of its own: it returns the location it is given through
 * setLocation (a static setter for runs and tests). While a listener is registered, every location
 * given reaches its onLocationUpdate on the main thread; with no location given, no fix comes.
 */
package com.tencent.tencentmap.lbssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentMapLBSApi {

	private static final TencentMapLBSApi instance = new TencentMapLBSApi();

	private TencentMapLBSApiResult location;
	private TencentMapLBSApiListener listener;

	private TencentMapLBSApi() {
	}

	public static TencentMapLBSApi getInstance() {
		return instance;
	}

	/**
	 * The device's location from now on. A registered listener receives it.
	 */
	public static void setLocation(double latitude, double longitude, String address) {
		instance.update(new TencentMapLBSApiResult(latitude, longitude, address));
	}

	/** No location any more, no listener. */
	public static void reset() {
		synchronized (instance) {
			instance.location = null;
			instance.listener = null;
		}
	}

	/**
	 * Registers the listener; a location already given reaches it at once (posted). Returns 0, as
	 * the request is taken.
	 */
	public int requestLocationUpdate(Context context, TencentMapLBSApiListener newListener) {
		TencentMapLBSApiResult current;
		synchronized (this) {
			listener = newListener;
			current = location;
		}
		if (current != null) {
			deliver(newListener, current);
		}
		return 0;
	}

	public void removeLocationUpdate() {
		synchronized (this) {
			listener = null;
		}
	}

	/** The last location given, or null. */
	public synchronized TencentMapLBSApiResult getLatestLocationResult() {
		if (location == null) {
			return null;
		}
		return new TencentMapLBSApiResult(location.Latitude, location.Longitude, location.Address);
	}

	private void update(TencentMapLBSApiResult result) {
		TencentMapLBSApiListener current;
		synchronized (this) {
			location = result;
			current = listener;
		}
		if (current != null) {
			deliver(current, result);
		}
	}

	private void deliver(final TencentMapLBSApiListener target, final TencentMapLBSApiResult result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Only a listener still registered gets the fix.
				boolean registered;
				synchronized (TencentMapLBSApi.this) {
					registered = listener == target;
				}
				if (registered) {
					target.onLocationUpdate(new TencentMapLBSApiResult(result.Latitude,
							result.Longitude, result.Address));
				}
			}
		});
	}
}
