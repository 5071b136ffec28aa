/*
 * Serializable push message with a type, text and message count; toString lists all three.
 */
package com.evrovan.wenwen.bean;

import java.io.Serializable;

public class PushMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String text;
	public int msgcnt;

	@Override
	public String toString() {
		return "PushMsg [type=" + type + ", text=" + text + ", msgcnt=" + msgcnt + "]";
	}

}
