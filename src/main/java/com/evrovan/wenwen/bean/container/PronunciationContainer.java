package com.evrovan.wenwen.bean.container;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * The pronunciations of a character (the idioms call with action=pronounce).
 */
@XStreamAlias("container")
public class PronunciationContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private Pronunciation pronunciation;

	public Pronunciation getPronunciation() {
		return pronunciation;
	}

	/**
	 * value holds the pinyins, separated by spaces.
	 */
	public static class Pronunciation implements Serializable {

		private static final long serialVersionUID = 1L;

		private String value;

		public String getValue() {
			return value;
		}
	}
}
