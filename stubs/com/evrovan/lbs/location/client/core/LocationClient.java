/*
 * Stand-in for the location client of the push vendor's LBS library
 * (com.evrovan.lbs.location.client), which is not part of the project. It has no positioning of
 * its own: it returns the location it is given.
 *
 * Setter: setLocation(Location) gives the location (null = no location library, getClient
 * returns null and LBS collection stays off).
 */
package com.evrovan.lbs.location.client.core;

import android.content.Context;
import android.location.Location;

public class LocationClient {
	private static Location sLocation = null;

	public static synchronized void setLocation(Location location) {
		sLocation = location;
	}

	/** The client, or null when no location is available. */
	public static synchronized LocationClient getClient(Context context) {
		if (sLocation == null) {
			return null;
		}
		return new LocationClient(new Location(sLocation));
	}

	private final Location mLocation;

	private LocationClient(Location location) {
		mLocation = location;
	}

	/** The current location. */
	public Location getLocation() {
		return mLocation;
	}
}
