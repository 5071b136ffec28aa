package com.evrovan.udp.push.packet;

/**
 * Body of an unbind (type 18).
 */
public class UnBindClientPacket extends ClientPacket {
	private String pack;

	public String getPack() {
		return pack;
	}
	public void setPack(String pack) {
		this.pack = pack;
	}

	public String toJsonBeforeSig() {
		this.beforeSigSb = new StringBuilder("");
		addBeforeSigJsonProperty("pack", this.pack);
		return super.toJsonBeforeSig();
	}

	public String toJson() {
		this.sb = new StringBuilder("");
		addJsonProperty("pack", this.pack);
		return super.toJson();
	}
}
