/*
 * Holds a fixed label and a changeable selected flag for one choice in ActivityPlayIdom.
 */
package com.evrovan.wenwen.activity;

class PlayIdomItem {

	final ActivityPlayIdom activity;
	boolean selected;
	private String label;

	public PlayIdomItem(ActivityPlayIdom activity, String label) {
		this.activity = activity;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
