/*
 * Orders GooFiles by modified time, newest first; equal times compare as zero.
 */
package com.gallenor.model;

import java.util.Comparator;

class DateComparator implements Comparator<GooFile> {
	@Override
	public int compare(GooFile o1, GooFile o2) {
		return compareByDate(o1, o2);
	}
	
	public int compareByDate(GooFile n1, GooFile n2) {
		return n1.modified > n2.modified ? -1 : n1.modified < n2.modified ? 1 : 0;
	}
};
