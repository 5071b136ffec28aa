/*
 * Shared constants for the push SDK: server URLs, Intent actions, extra keys, method and command
 * names, and report limits. IS_DEVELOP chooses between the test base and the production bases when
 * the URL constants are built.
 */
package com.evrovan.udp.push.common;

/**
 * 常量类
 */
public class Constants {
	/**
	 * Because this is a compile-time constant, the conditionals choosing the base URLs below are
	 * settled when the code is compiled.
	 */
	public static final boolean	IS_DEVELOP									= false;

	/**
	 * The version is kept as text here, while CommonInfo reads the manifest version as a float
	 * under Constants4Inner.META_SDK_VERSION.
	 */
	public static final String	SDK_VERSION									= "3.6";
	public static final int		SDK_AGREEMENT_VERSION						= 1;

	public static final String	TAG											= "TAG";
	public static final boolean	DEBUG										= false;

	/**
	 * HTTP_TEST_BASIC is declared after this line, so it has to be qualified with the class name;
	 * a simple name here would be an illegal forward reference.
	 */
	private static final String	HTTP_BASIC									= (IS_DEVELOP) ? Constants.HTTP_TEST_BASIC
																					: "http://settings.example/";
	private static final String	HTTP_TEST_BASIC								= "http://203.0.113.10/";
	/**
	 * Report URLs use their own base, separate from the config base. In develop mode both bases
	 * collapse to the test base. Each base ends in a slash, so the paths appended below have no
	 * leading slash.
	 */
	private static final String	HTTP_PULL									= (IS_DEVELOP) ? HTTP_TEST_BASIC
																					: "http://reports.example/";

	/** 获取push服务器配置 */
	public static final String	HTTP_PUSH_SERVER							= HTTP_BASIC + "config/pushserver.do";
	/** 设备信息上报 */
	public static final String	HTTP_REPORT_LOG								= HTTP_PULL + "report/device_info";
	/** 操作日志上报 */
	public static final String	HTTP_COMMON_LOG								= HTTP_PULL + "report/push_operation.do";
	/** 错误日志上报 */
	public static final String	HTTP_ERROR_LOG								= HTTP_PULL + "report/log.do";
	/** 上报LBS信息 */
	public static final String	HTTP_REPORT_LBS_INFO						= HTTP_PULL + "report/consumption";

	/** PushService的action */
	public static final String	ACTION_METHOD								= "com.evrovan.pushservice.action.METHOD";
	/**
	 * Every action shares the "com.evrovan.pushservice.action." prefix, so receivers must match
	 * the full string.
	 */
	public static final String	ACTION_COMMAND								= "com.evrovan.pushservice.action.COMMAND";
	public static final String	ACTION_RESTART_PUSH							= "com.evrovan.pushservice.action.RESTART_PUSH";
	public static final String	ACTION_PUSH_STATE_CONN						= "com.evrovan.pushservice.action.pushstate.conn";
	public static final String	ACTION_PUSH_STATE_UNCONN					= "com.evrovan.pushservice.action.pushstate.unconn";

	/** 连接状态 */
	public static final int		EXPEND_STATE_CONN							= 1;
	/**
	 * These values pair with ACTION_PUSH_STATE_CONN and ACTION_PUSH_STATE_UNCONN.
	 */
	public static final int		EXPEND_STATE_UNCONN							= 0;

	public static final String	ACTION_BIND_RECEIVE							= "com.evrovan.pushservice.action.bind.RECEIVE";
	public static final String	ACTION_MESSAGE_RECEIVE						= "com.evrovan.pushservice.action.message.RECEIVE";
	public static final String	ACTION_MESSAGE_CLICK						= "com.evrovan.pushservice.action.message.CLICK";
	public static final String	ACTION_NOTIFICATION_SHOW					= "com.evrovan.pushservice.action.notification.SHOW";
	public static final String	ACTION_NOTIFICATION_CLICK					= "com.evrovan.pushservice.action.notification.CLICK";
	public static final String	ACTION_NOTIFICATION_CLICK_ACK				= "com.evrovan.pushservice.action.notification.CLICK_ACK";
	public static final String	ACTION_PAYLOAD_CLICK						= "com.evrovan.pushservice.action.payload.CLICK";
	public static final String	ACTION_PAYLOAD_CLICK_ACK					= "com.evrovan.pushservice.action.payload.CLICK_ACK";

	/** 调用SDK方法的参数 */
	public static final String	EXTRA_METHOD								= "method";
	public static final String	EXTRA_APP_ID								= "app_id";
	/**
	 * CommonInfo.init reads the app key from the manifest meta-data under this same text,
	 * "app_key", not under Constants4Inner.META_APP_KEY.
	 */
	public static final String	EXTRA_APP_KEY								= "app_key";
	/**
	 * This is also the meta-data key that CommonInfo.init reads the channel from, so renaming it
	 * changes which manifest entry is read.
	 */
	public static final String	EXTRA_CHANNEL								= "sg_push_channel";
	public static final String	EXTRA_MESSAGE_KEY							= "message_key";
	public static final String	EXTRA_MESSAGE_ID							= "message_id";
	public static final String	EXTRA_ISDIRECT								= "direct_connect";
	public static final String	EXTRA_SDK_VERSION							= "sdk_version";
	public static final String	EXTRA_SDK_VERSION_RECORD					= "record_sdk_version";
	public static final String	EXTRA_APP_VERSION							= "app_version";
	public static final String	EXTRA_PUSH_SERVICE_PACKAGE					= "push_service_package";
	public static final String	EXTRA_PUSH_SERVICE_CLASS_NAME				= "push_service_name";
	public static final String	EXTRA_TITLE									= "title";
	public static final String	EXTRA_TEXT									= "text";
	public static final String	EXTRA_CLIENT_ID								= "clientid";
	public static final String	EXTRA_PAYLOAD								= "payload";
	public static final String	EXTRA_MSG									= "msg";
	public static final String	EXTRA_PACKAGE								= "package";
	public static final String	EXTRA_DATA									= "data";
	public static final String	EXTRA_WITH_INITIALIZE						= "with_initialize";
	public static final String	EXTRA_CLEARABLE								= "clearable";
	public static final String	EXTRA_COMMAND								= "command";
	public static final String	EXTRA_URL									= "url";

	public static final String	METHOD_TEMP									= "temp";
	public static final String	METHOD_BIND_PUSH							= "bind_push";
	public static final String	METHOD_UNBIND_PUSH							= "unbind_push";
	public static final String	METHOD_START_PUSH							= "start_push";
	public static final String	METHOD_STOP_PUSH							= "stop_push";
	public static final String	METHOD_SEND_MSG_TO_SERVER					= "send_msg_to_server";
	public static final String	METHOD_IN_ACTIVITY							= "in_activity";
	public static final String	METHOD_ACTIVITY								= "activity";
	public static final String	METHOD_CONNECTIVITY_CHANGE					= "connectivity_change";

	/** 登录返回码 */
	public static final int		CODE_IMEI_ERROR								= 1018;
	public static final int		LOGIN_CODE_SLEEP							= 1017;

	/** lbs的command */
	public static final String	COMMAND_LBS_START							= "lbs_start";
	public static final String	COMMAND_LBS_STOP							= "lbs_stop";

	/**
	 * Fields of these interfaces are implicitly public static final. MODEL and COMMAND are key
	 * names, and each nested interface supplies a MODE_VALUE for the model key together with its
	 * own command values. MSG_APPID holds the same text as Constants4Inner.APPID_PUSHSERVICE.
	 */
	public interface ICtrCommand {
		public static final String	PAYLOD_APPID	= "appid";
		public static final String	MSG_APPID		= "1";

		public static final String	MODEL			= "model";
		public static final String	COMMAND			= "command";

		public interface CORE {
			public static final String	MODE_VALUE			= "push_core";

			public static final String	COMMAND_COMMLOG_START			= "commlog_start";
			public static final String	COMMAND_ERROLOG_START			= "errolog_start";

			public static final String	COMMAND_COMMLOG_STOP			= "commlog_stop";
			public static final String	COMMAND_ERROLOG_STOP			= "errolog_stop";
			public static final String	COMMAND_REPORT_START			= "report_start";
			public static final String	COMMAND_REPORT_STOP				= "report_stop";

			public static final String	COMMAND_ACTIVE_START			= "active_start";
			public static final String	COMMAND_ACTIVE_STOP				= "active_stop";
		}

		public interface Lbs {
			public static final String	MODE_VALUE			= "collect_map_lbs";

			public static final String	COMMAND_START		= "start";
			public static final String	COMMAND_STOP		= "stop";

			/**
			 * 50 * 1024 = 51200 bytes.
			 */
			public static final int		MAX_UPLOAD_BYTE_BY_3G	= 50 * 1024;
			/**
			 * 24 * 3600 * 1000 = 86,400,000 ms, one day. This fits in int arithmetic before being
			 * widened to long.
			 */
			public static final long	REPORT_INTERVAL		= 24 * 3600 * 1000;
			/**
			 * 1 * 3600 * 1000 = 3,600,000 ms, one hour.
			 */
			public static final long	TRY_REPORT_INTERVAL	= 1 * 3600 * 1000;

			public static final String	SDK_STATE			= "map_sdk_state";
		}
	}
}
