package com.valdaza.apps.app.manager.filter;

import android.content.SharedPreferences;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Comparator;

/**
 * Compares the data size of two AppEntries.
 */
public final class BackupSizeComparator implements Comparator {

	private SortOrder order;
	private SharedPreferences preferences;

	/**
	 * Constructs a new BackupSizeComparator.
	 * 
	 * @param order
	 *            The sort order.
	 * @param preferences
	 *            Your application's preferences.
	 */
	public BackupSizeComparator(final SortOrder order,
			final SharedPreferences preferences) {
		this.order = order;
		this.preferences = preferences;
	}

	/**
	 * Returns -1 if the data size of entry1 is less than the data size of
	 * entry2 and 1 if the data size of entry1 is greater than the data size of
	 * entry2. If this comparator was instantiated with the descending order
	 * then the return value will be reversed.
	 * 
	 * @param entry1
	 *            App entry to compare.
	 * @param entry2
	 *            App entry to compare.
	 * 
	 * @return Comparison of the backup size of each AppEntry.
	 */
	public int compareBackupSize(final AppInfo entry1, final AppInfo entry2) {
		int toReturn = -1;
		// Sizes come from getDataSize with the preferences given at construction. The longs are
		// compared directly, never subtracted, so the result is always -1, 0 or 1 and cannot
		// overflow.
		final long backupSize1 = entry1.getDataSize(preferences);
		final long backupSize2 = entry2.getDataSize(preferences);
		if (backupSize1 == backupSize2)
			toReturn = 0;
		else if (backupSize1 > backupSize2)
			toReturn = order == SortOrder.ASCENDING ? 1 : -1;
		else
			toReturn = order == SortOrder.ASCENDING ? -1 : 1;
		return toReturn;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Casts without a check, so every element must be an AppInfo.
		return this.compareBackupSize((AppInfo) o1, (AppInfo) o2);
	}
}
