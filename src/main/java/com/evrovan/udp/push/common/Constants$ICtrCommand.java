package com.evrovan.udp.push.common;

public interface Constants$ICtrCommand {
	public static final String	PAYLOD_APPID	= "appid";
	/**
	 * Same text as Constants4Inner.APPID_PUSHSERVICE.
	 */
	public static final String	MSG_APPID		= "1";

	public static final String	MODEL			= "model";
	/**
	 * Same text as Constants.EXTRA_COMMAND.
	 */
	public static final String	COMMAND			= "command";
}
