/*
 * Orders chart rows by their Long size at index 0, largest first; for sizes 10 and 30, compare
 * returns 1, so 30 sorts ahead.
 */
package com.valdaza.apps.sdboost;

import java.util.Comparator;

/**
 * Class to handle size comparisons for the {@link StorageChartView}
 */
class SizeComparator implements Comparator<Object[]> {
	final ChartUpdateTask outer;
	
	SizeComparator(ChartUpdateTask chartUpdateTask) {
		outer = chartUpdateTask;
	}

	public int compareBySize(Object[] lhs, Object[] rhs) {
		long lSize = (Long) lhs[0], rSize = (Long) rhs[0];
		return lSize > rSize ? -1 : lSize < rSize ? 1 : 0;
	}

	@Override
	public int compare(Object[] lhs, Object[] rhs) {
		return compareBySize(lhs, rhs);
	}

}
