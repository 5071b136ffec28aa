package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A riddle: its face, answer, hint and notes, its page (url), and the characters offered for
 * guessing the answer (prompts).
 */
public class Riddle implements Serializable {

	private static final long serialVersionUID = 1L;

	private String face;
	private String answer;
	private String hint;
	private String annotation;
	private String url;
	@XStreamImplicit(itemFieldName = "prompt")
	private ArrayList<String> prompts;

	public String getFace() {
		return face;
	}

	public String getAnswer() {
		return answer;
	}

	public String getHint() {
		return hint;
	}

	public String getAnnotation() {
		return annotation;
	}

	public String getUrl() {
		return url;
	}

	public ArrayList<String> getPrompts() {
		return prompts;
	}
}
