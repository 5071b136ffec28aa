/*
 * Getters only. image is declared as a List rather than an ArrayList as in the other beans, and
 * its image elements repeat directly inside the supplement.
 */
package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Text the asker added to a question later.
 */
public class Supplement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private Date time;
	@XStreamImplicit(itemFieldName = "image")
	private List<String> image;

	public String getContent() {
		return content;
	}

	public Date getTime() {
		return time;
	}

	public List<String> getImage() {
		return image;
	}
}
