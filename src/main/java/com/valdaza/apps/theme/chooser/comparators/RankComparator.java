/*
 * Orders AppItem objects by integer rank: lowest first for ASCENDING, highest first for any other
 * SortOrder.
 */
package com.valdaza.apps.theme.chooser.comparators;

import com.valdaza.apps.theme.chooser.model.AppItem;

import java.util.Comparator;

public final class RankComparator implements Comparator {
	
	private SortOrder order;
	
	public RankComparator(SortOrder order) {
		this.order = order;
	}
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(Object o1, Object o2) {
		int rankOne = ((AppItem) o1).getRank();
		int rankTwo = ((AppItem) o2).getRank();
		
		// Compares with < and > rather than subtracting, so only -1, 0 or 1 is returned; ranks 3
		// and 7 give -1 ascending and 1 otherwise.
		if (rankOne < rankTwo)
			return (order == SortOrder.ASCENDING) ? -1 : 1;
		else if (rankOne > rankTwo)
			return (order == SortOrder.ASCENDING) ? 1 : -1;
		else
			return 0;
	}
}
