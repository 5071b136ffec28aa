/*
 * Orders idioms by their own compareTo, first casting both raw Object arguments to
 * IdomContainer.Idiom, so any other element type throws ClassCastException.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.container.IdomContainer;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class IdiomComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareIdioms((IdomContainer.Idiom) lhs,
				(IdomContainer.Idiom) rhs);
	}

	public int compareIdioms(IdomContainer.Idiom idom_a,
			IdomContainer.Idiom idom_b) {
		return idom_a.compareTo(idom_b);
	}
}
