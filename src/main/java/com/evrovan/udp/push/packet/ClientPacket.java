package com.evrovan.udp.push.packet;

import org.json.JSONObject;

/**
 * Base of the packets a client app signs with its app key. A subclass starts a fresh sb (or
 * beforeSigSb), adds its own fields with addJsonProperty (addBeforeSigJsonProperty), then calls the
 * parent toJson (toJsonBeforeSig), which adds "appid" (and, in toJson, "sig") and closes the
 * object. The text before the signature is what SigUtil signs.
 */
public class ClientPacket {
	protected StringBuilder sb = new StringBuilder("");
	protected StringBuilder beforeSigSb = new StringBuilder("");

	private long appid;
	private String sig;

	public long getAppid() {
		return appid;
	}
	public void setAppid(long appid) {
		this.appid = appid;
	}
	public String getSig() {
		return sig;
	}
	public void setSig(String sig) {
		this.sig = sig;
	}

	/**
	 * Appends "key":"value", to sb; a null value is written as JSON null.
	 */
	protected void addJsonProperty(String key, String value) {
		appendProperty(sb, key, value);
	}

	protected void addBeforeSigJsonProperty(String key, String value) {
		appendProperty(beforeSigSb, key, value);
	}

	public String toJsonBeforeSig() {
		beforeSigSb.append(JSONObject.quote("appid")).append(":").append(appid);
		return "{" + beforeSigSb.toString() + "}";
	}

	public String toJson() {
		sb.append(JSONObject.quote("appid")).append(":").append(appid);
		sb.append(",");
		appendValue(sb, "sig", sig);
		return "{" + sb.toString() + "}";
	}

	private static void appendProperty(StringBuilder builder, String key, String value) {
		appendValue(builder, key, value);
		builder.append(",");
	}

	private static void appendValue(StringBuilder builder, String key, String value) {
		builder.append(JSONObject.quote(key)).append(":");
		if (value == null) {
			builder.append("null");
		} else {
			builder.append(JSONObject.quote(value));
		}
	}
}
