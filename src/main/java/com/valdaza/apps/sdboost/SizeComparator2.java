/*
 * Orders FileStat entries by size, largest first.
 */
package com.valdaza.apps.sdboost;

import java.util.Comparator;

class SizeComparator2 implements Comparator<FileStat> {

	/**
	 * Returns -1 when the first size is larger, so 10 against 5 sorts 10 ahead.
	 */
	public int compareSize(FileStat fileStat1, FileStat fileStat2) {

		if (fileStat1.size > fileStat2.size) {
			return -1;
		} else if (fileStat1.size < fileStat2.size) {
			return 1;
		} else {
			return 0;
		}

	}

	@Override
	public int compare(FileStat object1, FileStat object2) {
		return compareSize(object1, object2);
	}

}
