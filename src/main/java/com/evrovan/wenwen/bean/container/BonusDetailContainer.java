package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One lucky-money packet (the GetLuckyMoney call): its total, how many must join (inviters) and
 * have joined (users), where to share it (shareInfo) and the share of each one who took part
 * (details).
 */
@XStreamAlias("container")
public class BonusDetailContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private String qb;
	private int inviters;
	private int users;
	private ShareInfo shareInfo;
	@XStreamAlias("details")
	private ArrayList<Detail> details;

	public String getQb() {
		return qb;
	}

	public int getInviters() {
		return inviters;
	}

	public int getUsers() {
		return users;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public ArrayList<Detail> getDetails() {
		return details;
	}

	/**
	 * The addresses to share the packet to Weixin (wxurl) and QQ (qqurl).
	 */
	public static class ShareInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String wxurl;
		private String qqurl;

		public String getWxurl() {
			return wxurl;
		}

		public String getQqurl() {
			return qqurl;
		}
	}

	/**
	 * The share of one taker; owner marks the current user's own share.
	 */
	@XStreamAlias("detail")
	public static class Detail implements Serializable {

		private static final long serialVersionUID = 1L;

		private boolean owner;
		private String qb;

		public boolean isOwner() {
			return owner;
		}

		public String getQb() {
			return qb;
		}
	}
}
