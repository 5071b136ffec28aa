package com.evrovan.wenwen.bean;

import java.io.Serializable;

/**
 * A position in degrees, sent with questions, answers and searches.
 */
public class Geo implements Serializable {

	private static final long serialVersionUID = 1L;

	public double latitude;
	public double longitude;

	public Geo(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "Geo [latitude=" + latitude + ", longitude=" + longitude + "]";
	}
}
