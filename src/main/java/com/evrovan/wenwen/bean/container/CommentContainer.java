/*
 * Maps a comments answer's container root element, read by XStream, to a list of comments plus the
 * inherited result.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Comment;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * The comments on an answer.
 */
@XStreamAlias("container")
public class CommentContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Each comment element becomes one entry, with no wrapper element; the field has no
	 * initializer, so it is null until XStream sets it.
	 */
	@XStreamImplicit(itemFieldName = "comment")
	private ArrayList<Comment> comment;

	public ArrayList<Comment> getComment() {
		return comment;
	}
}
