/*
 * Stand-in for the Tencent Map LBS SDK's TencentMapLBSApiListener
 * (com.tencent.tencentmap.lbssdk): what the app asks for (geo type, level, delay, as given to the
 * constructor) and where fixes and status changes arrive.
 */
package com.tencent.tencentmap.lbssdk;

public class TencentMapLBSApiListener {
	private final int reqGeoType;
	private final int reqLevel;
	private final int reqDelay;

	public TencentMapLBSApiListener(int reqGeoType, int reqLevel, int reqDelay) {
		this.reqGeoType = reqGeoType;
		this.reqLevel = reqLevel;
		this.reqDelay = reqDelay;
	}

	/** A new fix. */
	public void onLocationUpdate(TencentMapLBSApiResult result) {
	}

	/** A change of the location sources (GPS, Wi-Fi). */
	public void onStatusUpdate(int status) {
	}
}
