package com.evrovan.udp.push.packet;

/**
 * Body of an active (type 13) or inactive (type 17) report of an app package.
 */
public class ActiveClientPacket extends ClientPacket {
	private String pkg;

	public String getPkg() {
		return pkg;
	}
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String toJsonBeforeSig() {
		this.beforeSigSb = new StringBuilder("");
		addBeforeSigJsonProperty("pkg", this.pkg);
		return super.toJsonBeforeSig();
	}

	public String toJson() {
		this.sb = new StringBuilder("");
		addJsonProperty("pkg", this.pkg);
		return super.toJson();
	}
}
