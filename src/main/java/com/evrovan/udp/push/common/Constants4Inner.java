/*
 * Constants used only inside the SDK: intent send modes, preference file names and keys, manifest
 * meta-data keys, notification data field names, message type codes, file names and the text
 * encoding. CommonInfo uses META_APP_ID and META_SDK_VERSION when it reads the manifest.
 */
package com.evrovan.udp.push.common;

/**
 * 内部使用常量类
 */
public class Constants4Inner {
	/**
	 * The three send modes are distinct codes and are not ordered by meaning: NO is 2, above both
	 * DIRECT (1) and UNDIRECT (0).
	 */
	public static final int		SEND_INTENT_DIRECT				= 1;
	public static final int		SEND_INTENT_UNDIRECT			= 0;
	public static final int		SEND_INTENT_NO					= 2;

	public static final String	PREFERENCE_PUSH_SETTING			= "push_service_setting";
	public static final String	PREFERENCE_PUSH_SETTING_BIND	= "push_service_setting_bind";

	/**
	 * CommonInfo reads this entry with getInt. Android stores a numeric meta-data value such as 42
	 * as an Integer, so it reads back as 42; a non-numeric value makes getInt fall back to 0.
	 */
	public static final String	META_APP_ID						= "appid";
	public static final String	META_APP_KEY					= "appkey";
	/**
	 * CommonInfo reads this entry with getFloat. A manifest value such as 3.6 is stored as a Float
	 * and reads back as 3.6f; a whole number such as 3 is stored as an Integer, so getFloat
	 * returns 0.0f.
	 */
	public static final String	META_SDK_VERSION				= "SdkVersion";
	public static final String	META_ENABLE						= "PushServiceEnabledDefault";

	public static final String	DATA_VIBRATE					= "vibrate";
	public static final String	DATA_DISPLAY					= "display";
	public static final String	DATA_SOUND						= "sound";
	public static final String	DATA_RING						= "ring";
	public static final String	DATA_LOGO						= "logo";
	public static final String	DATA_CLEARABLE					= "clearable";
	public static final String	DATA_TITLE						= "title";
	public static final String	DATA_TEXT						= "text";
	public static final String	DATA_URL						= "url";
	public static final String	ICON_DEFAULT					= "default_noti_icon";

	public static final String	SUFFIX_H						= "high_";
	public static final String	SUFFIX_M						= "middle_";
	public static final String	SUFFIX_L						= "low_";

	/**
	 * Same text as Constants.ICtrCommand.MSG_APPID.
	 */
	public static final String	APPID_PUSHSERVICE				= "1";

	/**
	 * The message type codes are text, not numbers; "1" here and APPID_PUSHSERVICE share the same
	 * text but are separate codes.
	 */
	public static final String	MSG_TYPE_PAYLOAD				= "0";
	public static final String	MSG_TYPE_COMMON					= "1";

	public static final String	PROCESS_PUSH					= "push_service";

	public static final String	UUID_PREFIX						= "SOUGOU";

	public static final String	FILE_UPLOAD						= "file_upload.txt";
	public static final String	FILE_LOG						= "file_log.txt";
	/**
	 * A charset name in the form expected by String.getBytes and Charset.forName.
	 */
	public static final String	ENCODING						= "UTF-8";

	/** Preference对应的key */
	public static final String	PARAM_APPID						= "appid";
	public static final String	PARAM_SDK_VERSION				= "sdk_version";
	public static final String	PARAM_PRIORITY					= "priority";
	public static final String	PARAM_CLIENT_ID					= "client_id";
	public static final String	PARAM_PUSH_IP					= "push_server_ip";
	public static final String	PARAM_PUSH_PORT					= "push_server_port";
	public static final String	PARAM_IS_DIRECT					= "is_direct";

	public static final String	PARAM_UPLOAD_DATA_SUM			= "upload_data_sum";
	public static final String	PARAM_COLLECT_DATA_SUM			= "collect_data_sum";
	public static final String	PARAM_COLLECT_COUNTER			= "collect_counter";
	public static final String	PARAM_UPLOAD_COUNTER			= "upload_counter";
	public static final String	PARAM_EXCEED_COUNTER			= "exceed_counter";
	public static final String	PARAM_UPLOAD_DATA_BY_3G			= "upload_data_by_3g";

	public static final String	PARAM_GET_CONFIG_TIME			= "push_server_get_config_time";
	public static final String	PARAM_NEXT_REPORT_TIME			= "next_report_time";
	public static final String	PARAM_LAST_NET_TYPE				= "last_net_type";
	public static final String	PARAM_IS_CONNECTED				= "is_connected";

	public static final String	PARAM_NEXT_CONNECT_TIME			= "next_connext_time";
	public static final String	PARAM_CONNECT_NUMS				= "connect_nums";
	public static final String	PARAM_LAST_CONNECT_TIME			= "last_connect_time";
	/**
	 * The preference key "noti_display" is a different string from DATA_DISPLAY ("display"), so
	 * the two cannot be used in place of each other.
	 */
	public static final String	PARAM_NOTI_SHOW					= "noti_display";
	public static final String	PARAM_PUSH_ENABLE				= "push_service_enabled";
	public static final String	PARAM_NEXT_LOG_TIME				= "next_log_time";
	public static final String	PARAM_DEVICE_UPLOAD_ENABLE		= "deviceinfo_upload_flag";

	public static final String	PARAM_COMMLOG_UPLOAD_ENABLE		= "commlog_upload_flag";
	public static final String	PARAM_COMMLOG_UPLOAD_NEXT_TIME	= "commlog_upload_next_time";
	public static final String	PARAM_ERROLOG_UPLOAD_ENABLE		= "errolog_upload_flag";

	public static final String	PARAM_NEXT_LBS_REPORT_TIME		= "next_lbs_report_time";

	public static final String	PARAM_ACTIVE_ENABLE				= "active_enable";
}
