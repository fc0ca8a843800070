package com.valdaza.apps.theme.chooser.comparators;

import com.valdaza.apps.theme.chooser.model.AppItem;

import java.util.Comparator;

public final class PriceComparator implements Comparator {
	
	private SortOrder order;
	
	public PriceComparator(SortOrder order) {
		this.order = order;
	}
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(Object o1, Object o2) {
		AppItem oneItem = (AppItem) o1;
		AppItem twoItem = (AppItem) o2;

		String priceOne = oneItem.getPrice();
		String priceTwo = twoItem.getPrice();
		
		// A price of "free", in any case, becomes "$0.00" so it compares as a dollar string. The
		// comparison itself is plain string order.
		if (priceOne.equalsIgnoreCase("free"))
			priceOne = "$0.00";
		if (priceTwo.equalsIgnoreCase("free"))
			priceTwo = "$0.00";
		
		return (order == SortOrder.ASCENDING) ? priceOne.compareTo(priceTwo) : priceTwo.compareTo(priceOne);
	}
}
