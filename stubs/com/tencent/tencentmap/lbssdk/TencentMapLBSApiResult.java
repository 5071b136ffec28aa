/*
 * Stand-in for the Tencent Map LBS SDK's TencentMapLBSApiResult (com.tencent.tencentmap.lbssdk):
 * one location fix. The SDK can't be had here; TencentMapLBSApi returns the location it is given.
 */
package com.tencent.tencentmap.lbssdk;

public class TencentMapLBSApiResult {
	public double Latitude;
	public double Longitude;
	public String Address;

	public TencentMapLBSApiResult() {
	}

	public TencentMapLBSApiResult(double latitude, double longitude, String address) {
		this.Latitude = latitude;
		this.Longitude = longitude;
		this.Address = address;
	}
}
