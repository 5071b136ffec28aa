/*
 * Plain container root with no fields of its own, for responses that carry only the inherited
 * BaseContainer data.
 */
package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("container")
public class Container extends BaseContainer implements Serializable {

	private static final long serialVersionUID = 1L;

}
