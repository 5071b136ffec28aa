/*
 * Carries a single boolean flag parsed from a container root element, together with the inherited
 * BaseContainer fields.
 */
package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("container")
public class BindWxContainer extends BaseContainer implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to false when the response leaves it out, because it is a primitive.
	 */
	private boolean bindWeixin;

	public boolean isBindWeixin() {
		return bindWeixin;
	}

	public void setBindWeixin(boolean bindWeixin) {
		this.bindWeixin = bindWeixin;
	}

	@Override
	public String toString() {
		return "BindWxContainer [bindWeixin=" + bindWeixin + "]";
	}

}
