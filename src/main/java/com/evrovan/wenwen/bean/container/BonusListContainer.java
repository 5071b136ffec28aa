/*
 * Maps a container response that carries one user's summary fields and a list of Detail records.
 * XStream fills the top-level fields and the details list, and each Detail holds counts, owner
 * data, a flag and a creation time. toString prints every top-level field and, through the list,
 * each Detail's own toString.
 */
package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

@XStreamAlias("container")
public class BonusListContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private String uid;

	private String nickname;

	private String pic;

	private String qb;

	private String withdraw;

	/**
	 * The primitive counters read 0 when absent from the response, while the String fields stay
	 * null.
	 */
	private int lmcnt;

	private int recvcnt;

	private int loginat;

	private Date ctime;

	/**
	 * Wrapped list: a details element encloses the entries, and each entry is named detail by the
	 * alias on the Detail class, so the entries do not sit directly under container.
	 */
	@XStreamAlias("details")
	private ArrayList<Detail> details;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getQb() {
		return qb;
	}

	public void setQb(String qb) {
		this.qb = qb;
	}

	public String getWithdraw() {
		return withdraw;
	}

	public void setWithdraw(String withdraw) {
		this.withdraw = withdraw;
	}

	public int getLmcnt() {
		return lmcnt;
	}

	public void setLmcnt(int lmcnt) {
		this.lmcnt = lmcnt;
	}

	public int getRecvcnt() {
		return recvcnt;
	}

	public void setRecvcnt(int recvcnt) {
		this.recvcnt = recvcnt;
	}

	public int getLoginat() {
		return loginat;
	}

	public void setLoginat(int loginat) {
		this.loginat = loginat;
	}

	public ArrayList<Detail> getDetails() {
		return details;
	}

	public void setDetails(ArrayList<Detail> details) {
		this.details = details;
	}

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	@Override
	public String toString() {
		return "BonusListContainer [uid=" + uid + ", nickname=" + nickname + ", pic=" + pic + ", qb=" + qb
				+ ", withdraw=" + withdraw + ", lmcnt=" + lmcnt + ", recvcnt=" + recvcnt + ", loginat=" + loginat
				+ ", ctime=" + ctime + ", details=" + details + "]";
	}

	/**
	 * Static nested class, so it reaches its owner only through the container reference passed to
	 * the constructor.
	 */
	@XStreamAlias("detail")
	public static class Detail implements Serializable {

		private static final long serialVersionUID = 1L;

		private String lmid;

		private int inviters;

		private int users;

		private int utype;

		private String qb;

		/**
		 * Primitive boolean, so it reads false when absent, while ownerid, ownername and ownerpic
		 * stay null.
		 */
		private boolean owner;

		private String ownerid;

		private String ownername;

		private String ownerpic;

		private int flag;

		private Date ctime;

		/**
		 * Set once by the constructor and left out of toString, so printing a Detail never loops
		 * back into the owning container's toString, which itself prints the details.
		 */
		final BonusListContainer container;

		public Detail(BonusListContainer container) {
			this.container = container;
		}

		public String getLmid() {
			return lmid;
		}

		public void setLmid(String lmid) {
			this.lmid = lmid;
		}

		public int getInviters() {
			return inviters;
		}

		public void setInviters(int inviters) {
			this.inviters = inviters;
		}

		public int getUsers() {
			return users;
		}

		public void setUsers(int users) {
			this.users = users;
		}

		public int getUtype() {
			return utype;
		}

		public void setUtype(int utype) {
			this.utype = utype;
		}

		public String getQb() {
			return qb;
		}

		public void setQb(String qb) {
			this.qb = qb;
		}

		public boolean isOwner() {
			return owner;
		}

		public void setOwner(boolean owner) {
			this.owner = owner;
		}

		public String getOwnerid() {
			return ownerid;
		}

		public void setOwnerid(String ownerid) {
			this.ownerid = ownerid;
		}

		public String getOwnername() {
			return ownername;
		}

		public void setOwnername(String ownername) {
			this.ownername = ownername;
		}

		public String getOwnerpic() {
			return ownerpic;
		}

		public void setOwnerpic(String ownerpic) {
			this.ownerpic = ownerpic;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public Date getCtime() {
			return ctime;
		}

		public void setCtime(Date ctime) {
			this.ctime = ctime;
		}

		@Override
		public String toString() {
			return "Detail [lmid=" + lmid + ", inviters=" + inviters + ", users=" + users + ", utype=" + utype + ", qb="
					+ qb + ", owner=" + owner + ", ownerid=" + ownerid + ", ownername=" + ownername + ", ownerpic="
					+ ownerpic + ", flag=" + flag + ", ctime=" + ctime + "]";
		}

	}

}
