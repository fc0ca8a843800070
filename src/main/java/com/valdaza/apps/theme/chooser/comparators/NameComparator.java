/*
 * Orders AppItem objects by name without regard to case, ascending for SortOrder.ASCENDING and
 * descending for any other value, including null.
 */
package com.valdaza.apps.theme.chooser.comparators;

import com.valdaza.apps.theme.chooser.model.AppItem;

import java.util.Comparator;

public final class NameComparator implements Comparator {

	private SortOrder order;
	
	public NameComparator(SortOrder order) {
		this.order = order;
	}
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(Object o1, Object o2) {
		AppItem oneItem = (AppItem) o1;
		AppItem twoItem = (AppItem) o2;

		// Descending order swaps the operands instead of negating the result; for example, "alpha"
		// against "Beta" compares "alpha" with "beta" and is negative when ascending.
		return (order == SortOrder.ASCENDING) ? oneItem.getName().toLowerCase().compareTo(twoItem.getName().toLowerCase()) : twoItem.getName().toLowerCase().compareTo(oneItem.getName().toLowerCase());
	}

}
