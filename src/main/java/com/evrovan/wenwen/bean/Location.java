package com.evrovan.wenwen.bean;

import java.io.Serializable;

/**
 * A place: its own name and the formatted name that is shown.
 */
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String formatName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFormatName() {
		return formatName;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}
}
