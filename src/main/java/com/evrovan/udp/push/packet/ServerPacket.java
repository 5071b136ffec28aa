package com.evrovan.udp.push.packet;

/**
 * The server's answer (type 20) to a login, bind or unbind, named by op. code 200 is success;
 * heartbeat_time (seconds) comes with a login, sleep_time (minutes) with code 1017. Fields the
 * server leaves out are null (code: -1).
 */
public class ServerPacket {
	private String op;
	private int code = -1;
	private String clientid;
	private String msg;
	private String appid;
	private String heartbeat_time;
	private String sleep_time;

	public String getOp() {
		return op;
	}
	public void setOp(String op) {
		this.op = op;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getClientid() {
		return clientid;
	}
	public void setClientid(String clientid) {
		this.clientid = clientid;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getHeartbeat_time() {
		return heartbeat_time;
	}
	public void setHeartbeat_time(String heartbeat_time) {
		this.heartbeat_time = heartbeat_time;
	}
	public String getSleep_time() {
		return sleep_time;
	}
	public void setSleep_time(String sleep_time) {
		this.sleep_time = sleep_time;
	}

	@Override
	public String toString() {
		return "ServerPacket [op=" + op + ", code=" + code + ", clientid=" + clientid + ", msg=" + msg + ", appid="
				+ appid + ", heartbeat_time=" + heartbeat_time + ", sleep_time=" + sleep_time + "]";
	}
}
