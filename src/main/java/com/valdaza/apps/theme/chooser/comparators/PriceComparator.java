package com.valdaza.apps.theme.chooser.comparators;

import com.valdaza.apps.theme.chooser.model.AppItem;

import java.math.BigDecimal;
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
		// comparison itself is by numeric amount, falling back to string order if a price cannot be read.
		if (priceOne.equalsIgnoreCase("free"))
			priceOne = "$0.00";
		if (priceTwo.equalsIgnoreCase("free"))
			priceTwo = "$0.00";
		
		return (order == SortOrder.ASCENDING) ? comparePrices(priceOne, priceTwo) : comparePrices(priceTwo, priceOne);
	}

	private static int comparePrices(String a, String b) {
		try {
			BigDecimal amountA = new BigDecimal(a.replace("$", "").replace(",", "").trim());
			BigDecimal amountB = new BigDecimal(b.replace("$", "").replace(",", "").trim());
			return amountA.compareTo(amountB);
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
