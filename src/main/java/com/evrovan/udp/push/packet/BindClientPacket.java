package com.evrovan.udp.push.packet;

/**
 * Body of a bind (type 12): binds an app package to the logged-in connection.
 */
public class BindClientPacket extends ClientPacket {
	private String app_version;
	private String pack;
	private String sdk_version;
	private String channel;

	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public String getPack() {
		return pack;
	}
	public void setPack(String pack) {
		this.pack = pack;
	}
	public String getSdk_version() {
		return sdk_version;
	}
	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String toJsonBeforeSig() {
		this.beforeSigSb = new StringBuilder("");
		addBeforeSigJsonProperty("app_version", this.app_version);
		addBeforeSigJsonProperty("pack", this.pack);
		addBeforeSigJsonProperty("sdk_version", this.sdk_version);
		addBeforeSigJsonProperty("channel", this.channel);
		return super.toJsonBeforeSig();
	}

	public String toJson() {
		this.sb = new StringBuilder("");
		addJsonProperty("app_version", this.app_version);
		addJsonProperty("pack", this.pack);
		addJsonProperty("sdk_version", this.sdk_version);
		addJsonProperty("channel", this.channel);
		return super.toJson();
	}
}
