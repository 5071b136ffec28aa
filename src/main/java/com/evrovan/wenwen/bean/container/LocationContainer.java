package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Location;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The place found for a position (the location call).
 */
@XStreamAlias("container")
public class LocationContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private Location location;

	public Location getLocation() {
		return location;
	}
}
