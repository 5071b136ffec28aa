package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of BonusListContainer.details, mapped from a detail element.
 */
@XStreamAlias("detail")
public class BonusListContainer$Detail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lmid;

	private int inviters;

	private int users;

	private int utype;

	private String qb;

	/**
	 * owner is stored separately from ownerid, and nothing here checks that the two agree.
	 */
	private boolean owner;

	private String ownerid;

	private String ownername;

	private String ownerpic;

	private int flag;

	private Date ctime;

	/**
	 * Back-reference to the enclosing container. It is fixed at construction and left out of
	 * toString.
	 */
	final BonusListContainer container;

	/**
	 * The owning container is required, since there is no no-argument constructor.
	 */
	public BonusListContainer$Detail(BonusListContainer container) {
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
