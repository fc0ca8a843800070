/*
 * Orders CloudApp by label with case ignored.
 */
package com.valdaza.apps.app.manager.cloud;

import java.util.Comparator;

public class NameComparator implements Comparator<CloudApp> {
	
	private SortOrder order;
	
	public NameComparator() {
		this(SortOrder.Asc);
	}
	
	public NameComparator(SortOrder sortOrder) {
		this.order = sortOrder;
	}

	public int compareNames(CloudApp lhs, CloudApp rhs) {
		switch (order) {
		case Desc:
			// Desc swaps the operands. "apple" and "Banana" give a negative result for Asc and a
			// positive one for Desc. A null label throws NullPointerException.
			return rhs.label.compareToIgnoreCase(lhs.label);
		default:
			return lhs.label.compareToIgnoreCase(rhs.label);
		}
	}
	
	@Override
	public int compare(CloudApp lhs, CloudApp rhs) {
		return compareNames(lhs, rhs);
	}
	
}
