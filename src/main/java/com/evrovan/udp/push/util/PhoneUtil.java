package com.evrovan.udp.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

public class PhoneUtil {

	/** versionName of the app, "" when unknown. */
	public static String getApplicationVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (info != null && info.versionName != null) {
				return info.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The device IMEI, "" when there is none or it may not be read. */
	@SuppressWarnings("deprecation")
	public static String getPhoneIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
