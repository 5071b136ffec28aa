/*
 * Maps the idiom calls' container root element to a list of idioms. Each idiom carries a selected
 * flag that the screen can toggle, and idioms sort by name, so callers can order and mark the list
 * locally.
 */
package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Idioms found by the idiom calls (listing and solitaire).
 */
@XStreamAlias("container")
public class IdomContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	@XStreamImplicit(itemFieldName = "idiom")
	private ArrayList<Idiom> idiom;

	public ArrayList<Idiom> getIdiom() {
		return idiom;
	}

	/**
	 * An idiom; selected marks the one picked on screen. Idioms sort by name.
	 */
	public static class Idiom implements Serializable, Comparable<Idiom> {

		private static final long serialVersionUID = 1L;

		private String id;
		private String name;
		private boolean selected;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}

		/**
		 * This is screen state set locally, and it plays no part in compareTo.
		 */
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		@Override
		public int compareTo(Idiom another) {
			// Null names count as empty strings, so they sort before any named idiom. Ordering is
			// by UTF-16 code units; for example, null compared with "a" gives a negative result.
			String a = name == null ? "" : name;
			String b = another.name == null ? "" : another.name;
			return a.compareTo(b);
		}
	}
}
