package com.evrovan.udp.push.packet;

/**
 * Address of the push server, from the config answer. port is kept as the server sends it.
 */
public class ServerPush {
	private String host;
	private String port;

	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
}
