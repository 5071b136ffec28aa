package com.evrovan.udp.push.common;

public interface Constants$ICtrCommand$Lbs {
	public static final String	MODE_VALUE			= "collect_map_lbs";

	public static final String	COMMAND_START		= "start";
	public static final String	COMMAND_STOP		= "stop";

	/**
	 * 50 * 1024 = 51200 bytes.
	 */
	public static final int		MAX_UPLOAD_BYTE_BY_3G	= 50 * 1024;
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms (one day). This is computed in int and then widened. A
	 * period past about 24.8 days would overflow before widening.
	 */
	public static final long	REPORT_INTERVAL		= 24 * 3600 * 1000;
	/**
	 * 1 * 3600 * 1000 = 3,600,000 ms (one hour).
	 */
	public static final long	TRY_REPORT_INTERVAL	= 1 * 3600 * 1000;

	public static final String	SDK_STATE			= "map_sdk_state";
}
