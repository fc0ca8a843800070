/*
 * Orders CloudApp by size, smallest first unless Desc is given.
 */
package com.valdaza.apps.app.manager.cloud;

import java.util.Comparator;

public class SizeComparator implements Comparator<CloudApp> {
	
	private SortOrder order;
	
	public SizeComparator() {
		this(SortOrder.Asc);
	}
	
	public SizeComparator(SortOrder sortOrder) {
		this.order = sortOrder;
	}

	public int compareSizes(CloudApp lhs, CloudApp rhs) {
		switch (order) {
		case Desc:
			// Desc swaps the operands. Sizes 10 and 20 give -1 for Asc and 1 for Desc, and equal
			// sizes give 0.
			return rhs.size > lhs.size ? 1 : rhs.size < lhs.size ? -1 : 0;
		default:
			return lhs.size > rhs.size ? 1 : lhs.size < rhs.size ? -1 : 0;
		}
	}

	@Override
	public int compare(CloudApp lhs, CloudApp rhs) {
		return compareSizes(lhs, rhs);
	}
	
}
