/*
 * Orders CloudApp by lastModified, ascending unless Desc is given.
 */
package com.valdaza.apps.app.manager.cloud;

import java.util.Comparator;

public class DateComparator implements Comparator<CloudApp> {
	
	private SortOrder order;
	
	public DateComparator() {
		this(SortOrder.Asc);
	}
	
	public DateComparator(SortOrder sortOrder) {
		this.order = sortOrder;
	}
	
	public int compareDates(CloudApp lhs, CloudApp rhs) {
		
		switch (order) {
		case Desc:
			// Desc swaps the operands. With lastModified 100 and 200, Asc returns -1 and Desc
			// returns 1. The results come from comparisons, not subtraction, so they are always
			// -1, 0 or 1.
			return rhs.lastModified > lhs.lastModified ? 1 : rhs.lastModified < lhs.lastModified ? -1 : 0;
		default:
			return lhs.lastModified > rhs.lastModified ? 1 : lhs.lastModified < rhs.lastModified ? -1 : 0;
		}
	}

	@Override
	public int compare(CloudApp lhs, CloudApp rhs) {
		return compareDates(lhs, rhs);
	}
	
}
