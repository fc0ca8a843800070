package com.valdaza.apps.app.manager.filter;

import android.os.Build;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Comparator;

/**
 * Compares the install date of two AppEntries.
 */
public final class InstallDateComparator implements Comparator {

	private SortOrder order;

	/**
	 * Constructs a new InstallDateComparator that will use ascending order.
	 */
	public InstallDateComparator() {
		this(SortOrder.ASCENDING);
	}

	/**
	 * Constructs a new InstallDateComparator with the given sort order.
	 * 
	 * @param order
	 *            Sort order, ascending or descending
	 */
	public InstallDateComparator(final SortOrder order) {
		this.order = order;
	}

	/**
	 * Returns -1 if the date of entry1 is less than the date of entry2 and 1 if
	 * the date of entry1 is greater than the date of entry2. If this comparator
	 * was instantiated with the descending order then the return value
	 * will be reversed.
	 * 
	 * @param entry1
	 *            App entry to compare.
	 * @param entry2
	 *            App entry to compare.
	 * 
	 * @return Comparison of the date of each AppEntry.
	 */
	public int compareInstallDate(final AppInfo entry1, final AppInfo entry2) {
		int toReturn = -1;

		// These values are used only below API 9. From Gingerbread on, firstInstallTime replaces
		// them, and packageInfo must then be non-null for both entries.
		long date1 = entry1.getLastUpdateOrCache();
		long date2 = entry2.getLastUpdateOrCache();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			date1 = entry1.packageInfo.firstInstallTime;
			date2 = entry2.packageInfo.firstInstallTime;
		}
		// Direct long comparison with no subtraction, so the result is always -1, 0 or 1 and equal
		// times give 0.
		if (date1 == date2)
			toReturn = 0;
		else if (date1 > date2)
			toReturn = order == SortOrder.ASCENDING ? 1 : -1;
		else
			toReturn = order == SortOrder.ASCENDING ? -1 : 1;
		return toReturn;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return this.compareInstallDate((AppInfo) o1, (AppInfo) o2);
	}
}
