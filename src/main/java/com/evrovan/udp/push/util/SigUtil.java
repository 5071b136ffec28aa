package com.evrovan.udp.push.util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Signs a packet with the app key: MD5 (hex) of the fields sorted by name as "name=value" pairs
 * joined by "&", followed by the key. Null fields are left out. Without a key nothing is signed
 * (null).
 */
public class SigUtil {

	public static String calculateSig(JSONObject fields, String appkey) {
		if (fields == null || TextUtils.isEmpty(appkey)) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		Iterator<String> keys = fields.keys();
		while (keys.hasNext()) {
			names.add(keys.next());
		}
		Collections.sort(names);
		StringBuilder builder = new StringBuilder();
		for (String name : names) {
			if (fields.isNull(name)) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append("&");
			}
			builder.append(name).append("=").append(fields.opt(name));
		}
		builder.append(appkey);
		return UUIDUtil.md5(builder.toString());
	}
}
