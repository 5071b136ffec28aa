/*
 * Holds the fields of a login request and serializes them twice: once for signing and once in
 * full. Each method recreates its builder and then appends udid, uid (only when non-null), apn,
 * sdk_version and mac in that order. It then returns the result of the inherited ClientPacket
 * method, which works from that builder.
 */
package com.evrovan.udp.push.packet;

public class LoginClientPacket extends ClientPacket {
	private String key;
	private String udid;
	private String apn;
	private String uid;
    private String sdk_version;
    private String mac;

    public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getUdid() {
		return udid;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public String getApn() {
		return apn;
	}
	public void setApn(String apn) {
		this.apn = apn;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
    public String getSdk_version() {
        return sdk_version;
    }
    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }
    public String getMac() {
        return mac;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String toJsonBeforeSig(){
		// The builder is recreated on each call, so repeated calls do not append the properties
		// twice.
		this.beforeSigSb = new StringBuilder("");
		addBeforeSigJsonProperty("udid", this.getUdid());
		// uid is the only field skipped when null; the others are always passed on.
		if(this.uid != null){
			addBeforeSigJsonProperty("uid", this.getUid());
		}
		addBeforeSigJsonProperty("apn", this.getApn());
        addBeforeSigJsonProperty("sdk_version", this.getSdk_version());
        addBeforeSigJsonProperty("mac", this.mac);
		return super.toJsonBeforeSig();
	}
	
	/**
	 * This adds the same properties in the same order as toJsonBeforeSig; a field added to only
	 * one of the two methods makes the outputs differ.
	 */
	public String toJson(){
		this.sb = new StringBuilder("");
		addJsonProperty("udid", this.getUdid());
		if(this.uid != null){
			addJsonProperty("uid", this.getUid());
		}
		addJsonProperty("apn", this.getApn());
        addJsonProperty("sdk_version", this.getSdk_version());
        addJsonProperty("mac", this.mac);
		return super.toJson();
	}
	
	
	
}
