package com.valdaza.apps.app.manager.filter;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Comparator;

/**
 * Compares the apk size of two AppEntries.
 */
public final class ApkSizeComparator implements Comparator {

	private SortOrder order = SortOrder.ASCENDING;

	/**
	 * Constructs a new ApkSizeComparator that will use ascending order.
	 */
	public ApkSizeComparator()
	{
		this(SortOrder.ASCENDING);
	}

	/**
	 * Constructs a new ApkSizeComparator with the given sort order.
	 *
	 * @param order The sort order.
	 */
	public ApkSizeComparator(final SortOrder order)
	{
		this.order = order;
	}

	/**
	 * Returns -1 if the apk size of entry1 is less than the apk size of entry2 and 1
	 * if the apk size of entry1 is greater than the apk size of entry2. If this
	 * comparator was instantiated with the descending order then the return value
	 * will be reversed.
	 * 
	 * @param entry1 App entry to compare.
	 * @param entry2 App entry to compare.
	 * 
	 * @return Comparison of the apk size of each AppEntry.
	 */
	public int compareApkSize(final AppInfo entry1, final AppInfo entry2)
	{
		int toReturn = -1;
		final long apkSize1 = entry1.getTotalSize();
		final long apkSize2 = entry2.getTotalSize();
		// Compares the longs directly instead of subtracting, so sizes far apart cannot overflow
		// an int. The result is always -1, 0 or 1, and equal sizes give 0 in either order.
		if (apkSize1 == apkSize2)
			toReturn = 0;
		else if (apkSize1 > apkSize2)
			toReturn = order == SortOrder.ASCENDING ? 1 : -1;
		else toReturn = order == SortOrder.ASCENDING ? -1 : 1;
		return toReturn;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Casts without a check, so every element must be an AppInfo.
		return this.compareApkSize((AppInfo)o1, (AppInfo)o2);
	}
}
