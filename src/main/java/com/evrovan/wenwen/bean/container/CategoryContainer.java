/*
 * Maps a container response whose Category1 entries appear as repeated child elements directly
 * under the root, collected into one list.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Category;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("container")
public class CategoryContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Implicit collection: no wrapper element surrounds the entries, so each entry sits beside the
	 * inherited fields.
	 */
	@XStreamImplicit
	private List<Category.Category1> category1;

	public List<Category.Category1> getCategory1() {
		return category1;
	}

	public void setCategory1(List<Category.Category1> category1) {
		this.category1 = category1;
	}

	@Override
	public String toString() {
		return "CategoryContainer [category1=" + category1 + "]";
	}
}
