/*
 * Orders AppItem objects by the natural ordering of getValue(), swapping the operands to reverse
 * it for any SortOrder other than ASCENDING.
 */
package com.valdaza.apps.theme.chooser.comparators;

import com.valdaza.apps.theme.chooser.model.AppItem;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
	
	private SortOrder order;
	
	public ValueComparator(SortOrder order) {
		this.order = order;
	}
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(Object o1, Object o2) {
		AppItem oneItem = (AppItem) o1;
		AppItem twoItem = (AppItem) o2;

		// Equal values give 0 in either direction.
		return (order == SortOrder.ASCENDING) ? oneItem.getValue().compareTo(twoItem.getValue()) : twoItem.getValue().compareTo(oneItem.getValue());
	}

}
