package com.valdaza.apps.app.manager.filter;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Comparator;

/**
 * Compares the date of two AppEntries.
 */
public final class DateComparator implements Comparator {

	private SortOrder order = SortOrder.ASCENDING;

	/**
	 * Constructs a new DateComparator that will use ascending order.
	 */
	public DateComparator()
	{
		this(SortOrder.ASCENDING);
	}

	/**
	 * Constructs a new DateComparator with the given sort order.
	 *
	 * @param order The sort order.
	 */
	public DateComparator(final SortOrder order)
	{
		this.order = order;
	}

	/**
	 * Returns -1 if the date of entry1 is less than the date of entry2 and 1
	 * if the date of entry1 is greater than the date of entry2. If this
	 * comparator was instantiated with the descending order then the return value
	 * will be reversed.
	 * 
	 * @param entry1 App entry to compare.
	 * @param entry2 App entry to compare.
	 * 
	 * @return Comparison of the date of each AppEntry.
	 */
	public int compareDate(final AppInfo entry1, final AppInfo entry2)
	{
		int toReturn = -1;
		// Both entries use getLastUpdateOrCache. The longs are compared directly rather than
		// subtracted, so no int overflow can occur and the result is only -1, 0 or 1.
		final long date1 = entry1.getLastUpdateOrCache();
		final long date2 = entry2.getLastUpdateOrCache();
		if (date1 == date2)
			toReturn = 0;
		else if (date1 > date2)
			toReturn = order == SortOrder.ASCENDING ? 1 : -1;
		else toReturn = order == SortOrder.ASCENDING ? -1 : 1;
		return toReturn;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return this.compareDate((AppInfo)o1, (AppInfo)o2);
	}
}
