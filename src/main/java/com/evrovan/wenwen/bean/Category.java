package com.evrovan.wenwen.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Question categories. Category is a category of a user (id and name); Category1 is a top-level
 * category with its Category2 sub-categories. id and name are attributes throughout.
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	@XStreamAsAttribute
	private String id;
	@XStreamAsAttribute
	private String name;

	/**
	 * A top-level category; the category list answer repeats it directly under container.
	 */
	@XStreamAlias("category1")
	public static class Category1 implements Serializable {

		private static final long serialVersionUID = 1L;

		@XStreamAsAttribute
		private String id;
		@XStreamAsAttribute
		private String name;
		@XStreamImplicit(itemFieldName = "category2")
		private LinkedList<Category2> category2;

		public Category1(String name, String id) {
			this.name = name;
			this.id = id;
			this.category2 = new LinkedList<Category2>();
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public LinkedList<Category2> getCategory2() {
			return category2;
		}

		public void setCategory2(LinkedList<Category2> category2) {
			this.category2 = category2;
		}

		@Override
		public String toString() {
			return "Category1 [id=" + id + ", name=" + name + ", category2=" + category2 + "]";
		}
	}

	/**
	 * A sub-category.
	 */
	public static class Category2 implements Serializable {

		private static final long serialVersionUID = 1L;

		@XStreamAsAttribute
		private String id;
		@XStreamAsAttribute
		private String name;

		public Category2(String name, String id) {
			this.name = name;
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return "Category2 [id=" + id + ", name=" + name + "]";
		}
	}
}
