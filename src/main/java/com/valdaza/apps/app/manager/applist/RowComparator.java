/*
 * Orders history entries by timestamp, newest first, for LoadHistoryThread's sort.
 */
package com.valdaza.apps.app.manager.applist;

import java.util.Comparator;

class RowComparator implements Comparator {
	final LoadHistoryThread loader;

	RowComparator(LoadHistoryThread thread) {

		this.loader = thread;
	}

	// Newest entries first
	public int compareByTime(HistoryEntry r1, HistoryEntry r2) {
		// Timestamps 200 and 100 give -1, placing 200 first. Equal timestamps give 0 and keep
		// their order, since Collections.sort is stable.
		return r1.timestamp == r2.timestamp ? 0
				: (r1.timestamp > r2.timestamp ? -1 : 1);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((HistoryEntry) o1, (HistoryEntry) o2);
	}
}
