package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

/**
 * The answer of checkupdate: the newest app version, the user's unread message count and
 * the current event.
 */
@XStreamAlias("container")
public class CheckUpdateContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private AppInfo appInfo;
	private UserInfo userInfo;
	private EventInfo eventInfo;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public EventInfo getEventInfo() {
		return eventInfo;
	}

	/**
	 * The newest version: code is its version code; control 1 means the update is forced.
	 */
	public static class AppInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private int code;
		private int control;
		private String description;
		private String downloadUrl;

		public int getCode() {
			return code;
		}

		public int getControl() {
			return control;
		}

		public String getDescription() {
			return description;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}
	}

	/**
	 * msgCnt is the number of unread messages.
	 */
	public static class UserInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private int msgCnt;

		public int getMsgCnt() {
			return msgCnt;
		}
	}

	/**
	 * An event that runs from start to close; url is its page.
	 */
	public static class EventInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private Date start;
		private Date close;
		private String url;

		public Date getStart() {
			return start;
		}

		public Date getClose() {
			return close;
		}

		public String getUrl() {
			return url;
		}
	}
}
