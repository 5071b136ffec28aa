package com.evrovan.udp.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrovan.udp.push.common.Constants4Inner;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * The device id sent as udid. It is made once and kept in the push settings: from the IMEI
 * (UUID_PREFIX + MD5 of the IMEI) when the IMEI can be read, else a random UUID. Only an IMEI-based
 * udid is sent with the IMEI as uid.
 */
public class UUIDUtil {
	private static final String KEY_UUID = "udid";

	public static synchronized String getUUID(Context context) {
		SharedPreferences sp = PreferencesUtil.getPreferences(context, Constants4Inner.PREFERENCE_PUSH_SETTING);
		String uuid = sp.getString(KEY_UUID, null);
		if (TextUtils.isEmpty(uuid)) {
			String imei = PhoneUtil.getPhoneIMEI(context);
			if (!TextUtils.isEmpty(imei)) {
				uuid = Constants4Inner.UUID_PREFIX + md5(imei);
			} else {
				uuid = randomUUID();
			}
			sp.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	/**
	 * The server refused the udid (code 1018): a new random one replaces it.
	 */
	public static synchronized void changeUUID(Context context) {
		PreferencesUtil.getPreferences(context, Constants4Inner.PREFERENCE_PUSH_SETTING).edit()
				.putString(KEY_UUID, randomUUID()).commit();
	}

	private static String randomUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(Constants4Inner.ENCODING));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
