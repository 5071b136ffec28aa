/*
 * A tree of place names for XStream: each location element has a name attribute, and
 * @XStreamImplicit places its child location elements straight into the location list with no
 * wrapper element.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

@XStreamAlias("location")
public class Region implements Serializable {
	private static final long serialVersionUID = 1L;
	@XStreamAsAttribute
	private String name;
	@XStreamImplicit
	private ArrayList<Region> location = new ArrayList<Region>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Region> getLocation() {
		return location;
	}

	public void setLocation(ArrayList<Region> location) {
		this.location = location;
	}

	/**
	 * Prints nested regions recursively through ArrayList's toString.
	 */
	@Override
	public String toString() {
		return "Region [name=" + name + ", location=" + location + "]";
	}

}
